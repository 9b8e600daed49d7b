// Stand-in for the application server's JSP compiler appc: hands the pages on to Jasper (JspC) and prints each problem as file:line:col:message.
package weblogic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.jasper.JasperException;
import org.apache.jasper.JspC;
import org.apache.jasper.compiler.ErrorDispatcher;
import org.apache.jasper.compiler.JDTCompiler;
import org.apache.jasper.compiler.JavacErrorDetail;

public class appc
{
  /** Jasper's message of a page error with a place: "FILE (line: [L], column: [C]) MESSAGE". */
  private static final Pattern LOCATED = Pattern.compile("(?s)(.*?) \\(line: \\[(\\d+)\\], column: \\[(\\d+)\\]\\) (.*)");

  private static String s_root;
  private static boolean s_force;
  private static boolean s_failed;

  public static void main(String[] args) throws IOException
  {
    List<String> argList = new ArrayList<String>();
    for (String arg : args)
    {
      arg = unquote(arg);
      if (arg.startsWith("@"))
      {
        for (String line : Files.readAllLines(new File(arg.substring(1)).toPath()))
        {
          if (line.trim().length() > 0)
            argList.add(unquote(line.trim()));
        }
      }
      else
        argList.add(arg);
    }

    String jsps = null;
    String output = null;
    StringBuilder classPath = new StringBuilder();
    boolean debug = false;
    boolean verbose = false;
    List<String> libraries = new ArrayList<String>();
    for (int i = 0; i < argList.size(); i++)
    {
      String arg = argList.get(i);
      if (arg.equals("-jsps"))
        jsps = argList.get(++i);
      else if (arg.equals("-output"))
        output = argList.get(++i);
      else if (arg.equals("-classpath"))
        appendPath(classPath, argList.get(++i));
      else if (arg.equals("-library"))
      {
        for (String library : argList.get(++i).split(","))
          libraries.add(library.split("@")[0]);
      }
      else if (arg.equals("-plan"))
        i++;
      else if (arg.equals("-g"))
        debug = true;
      else if (arg.equals("-verbose"))
        verbose = true;
      else if (arg.equals("-forceGeneration"))
        s_force = true;
      else if (!arg.startsWith("-"))
        s_root = new File(arg).getAbsolutePath();
    }
    if (s_root == null || jsps == null || output == null)
    {
      System.out.println("usage: appc -jsps PAGES -output DIR [-classpath PATH] [-library WARS] [-g] [-forceGeneration] ROOT");
      System.exit(2);
    }

    // a shared library's jars are on the pages' class path, as when the server deploys the page with it
    for (String library : libraries)
      appendPath(classPath, unpackLibrary(new File(library)));

    if (!verbose)
      Logger.getLogger("org.apache").setLevel(Level.OFF);

    System.out.println("<Info> <appc> <" + jsps.split(",").length + " pages, output " + output + ">");

    JspC jspc = new Jspc();
    try
    {
      jspc.setUriroot(s_root);
      jspc.setJspFiles(jsps);
      jspc.setOutputDir(output);
      jspc.setCompile(true);
      jspc.setClassDebugInfo(debug);
      // debugging information for the pages: their JSR-45 line maps in the classes
      jspc.setSmapSuppressed(!debug);
      jspc.setClassPath(classPath.toString());
      jspc.setFailOnError(false);
      jspc.execute();
    }
    catch (Exception e)
    {
      report(null, e);
    }
    System.out.flush();
    System.exit(s_failed ? 1 : 0);
  }

  private static String unquote(String arg)
  {
    if (arg.length() >= 2 && arg.startsWith("\"") && arg.endsWith("\""))
      return arg.substring(1, arg.length() - 1);
    return arg;
  }

  private static void appendPath(StringBuilder path, String entries)
  {
    if (entries.length() == 0)
      return;
    if (path.length() > 0)
      path.append(File.pathSeparatorChar);
    path.append(entries);
  }

  /** The WEB-INF/lib jars of a library WAR, unpacked to a temporary folder, as a path. */
  private static String unpackLibrary(File war) throws IOException
  {
    StringBuilder path = new StringBuilder();
    File folder = Files.createTempDirectory("appc-lib").toFile();
    folder.deleteOnExit();
    try (ZipFile zip = new ZipFile(war))
    {
      for (ZipEntry entry : java.util.Collections.list(zip.entries()))
      {
        String name = entry.getName();
        // Only the library's WEB-INF/lib jars reach the class path, so its WEB-INF/classes and
        // pages are left out, though a library deployed with the server supplies them too.
        if (!name.startsWith("WEB-INF/lib/") || !name.endsWith(".jar"))
          continue;
        File jar = new File(folder, name.substring("WEB-INF/lib/".length()));
        jar.deleteOnExit();
        try (InputStream in = zip.getInputStream(entry); FileOutputStream out = new FileOutputStream(jar))
        {
          in.transferTo(out);
        }
        appendPath(path, jar.getPath());
      }
    }
    return path.toString();
  }

  private static void print(String page, int line, int column, String message)
  {
    // Jasper names a page by its path in the web root, or by its file URL
    String file = page.startsWith("file:") ? new File(java.net.URI.create(page)).getPath()
                                           : new File(s_root, page.startsWith("/") ? page.substring(1) : page).getPath();
    // the IDE reads FILE:LINE:COL:MESSAGE up to the third colon, and a line with a fourth as no page's
    System.out.println(file + ":" + line + ":" + column + ":" +
                       message.trim().replace('\n', ' ').replace(": ", " - ").replace(':', ' '));
  }

  /**
   * Prints a failure, of the page when one is given; a page error with a place in Jasper's form comes
   * out as file:line:col:message, another failure of a page at its first line.
   */
  private static void report(String page, Throwable e)
  {
    s_failed = true;
    if (e instanceof Reported)
      return;
    String message = String.valueOf(e.getMessage());
    Matcher m = LOCATED.matcher(message);
    if (m.matches())
      print(m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), m.group(4));
    else if (page != null)
      print(page, 1, 1, e instanceof JasperException ? message : e.toString());
    else
      System.out.println(message.trim());
  }

  /** A page whose problems were already printed. */
  private static final class Reported extends JasperException
  {
    Reported()
    {
      super("");
    }
  }

  /** Jasper's page compiler, reporting each Java problem at its line of the page. */
  public static final class Compiler extends JDTCompiler
  {
    @Override
    public void compile(boolean compileClass, boolean jspcMode) throws Exception
    {
      errDispatcher = new ErrorDispatcher(jspcMode)
      {
        @Override
        public void javacError(JavacErrorDetail[] details) throws JasperException
        {
          for (JavacErrorDetail detail : details)
          {
            if (detail.getJspBeginLineNumber() >= 0)
              print(detail.getJspFileName(), detail.getJspBeginLineNumber(), 1, detail.getErrorMessage());
            else
              System.out.println(detail.getJavaFileName() + ":" + detail.getJavaLineNumber() + ":1:" +
                                 detail.getErrorMessage().trim());
          }
          throw new Reported();
        }
      };
      super.compile(compileClass, jspcMode);
    }

    @Override
    public boolean isOutDated(boolean checkClass)
    {
      return s_force || super.isOutDated(checkClass);
    }
  }

  /** JspC compiling with the reporting compiler, going on with the next page after a failed one. */
  private static final class Jspc extends JspC
  {
    @Override
    public String getCompilerClassName()
    {
      return Compiler.class.getName();
    }

    @Override
    protected void processFile(String file) throws JasperException
    {
      try
      {
        super.processFile(file);
      }
      catch (Throwable e)
      {
        report(file, e);
      }
    }
  }
}
