/*
 * Compiles the JSP pages and tag files of a web project by running the appc compiler in a separate
 * Java process, and reports its diagnostics through the build log. translate sorts the source
 * storages into tag files and web-root pages, builds one appc command line per non-empty group,
 * runs it, and sends the process output through InternalLogPage. InternalLogPage rebuilds lines
 * from that output, turns file:line:col:message lines into errors, and keeps the other lines to
 * show as warnings if no error was parsed. setProject stores the project's debug and encoding
 * settings, and updateProject writes them back.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.ide.Ide;
import oracle.ide.config.DocumentExtensions;
import oracle.ide.layout.ViewId;
import oracle.ide.log.AbstractLogPage;
import oracle.ide.log.LogPage;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeIdentityUtils;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.runner.SimpleProcess;
import oracle.ide.util.VersionNumber;
import oracle.javatools.util.Pair;
import oracle.jdeveloper.compiler.BuildSystemConfiguration;
import oracle.jdeveloper.compiler.CompArb;
import oracle.jdeveloper.compiler.IdeStorage;
import oracle.jdeveloper.compiler.JCompiler;
import oracle.jdeveloper.compiler.Translator;
import oracle.jdeveloper.compiler.UnifiedBuildSystem;
import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.webapp.facelets.FaceletsConfigurationManager;
import oracle.jdevimpl.compiler.CompilerOptionManager;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.libraries.wl.WLJspLibraryProvider;
import oracle.jdevimpl.webapp.util.Debug;
import oracle.jdevimpl.webapp.util.WebAppUtils;
import oracle.ojc.interfaces.Storage;

final class JspWLSTranslator implements Translator
{
  public String getName()
  {
    return "jsp";
  }

  /**
   * Accepts a storage only when its name matches one of the JSP compilable node types, using the
   * same set that getInputTypes turns into extensions.
   */
  public boolean canBuild(Storage fNode)
  {
    return NodeIdentityUtils.isNodeClass(fNode.getName(),
                                           JspConstants.getCompilableNodes(),
                                           true);
  }

  /**
   * Always false, so this translator never asks for a build of a storage on its own account.
   */
  public boolean needToBuild(Storage fNode)
  {
    return false;
  }

  /**
   * The result is every file extension that the IDE's document-extension settings map to the
   * compilable JSP node types.
   */
  public ArrayList getInputTypes()
  {
    ArrayList ext = new ArrayList(1);
    DocumentExtensions de = (DocumentExtensions)Ide.getSettings().getData("document-extensions-options");
    ext.addAll(de.getNodeExtensions(
                 JspConstants.getCompilableNodes(),
                 true));
    return ext;
  }

  public ArrayList getOutputTypes()
  {
    ArrayList ext = new ArrayList(1);
    ext.add(".class");

    return ext;
  }

  public void setLog(Translator.Log log)
  {
    m_Log = log;
  }

  /**
   * Throws an Error for every name and value.
   */
  public void setParameter(String name, String value)
  {
    throw new Error();
  }

  /**
   * Copies the project's debug-symbol flag and current encoding into fields. translate reads
   * m_DebugInformation to decide on -g, and updateProject writes both values back to the project.
   * A null project leaves the fields at their defaults.
   */
  public void setProject(Project project)
  {
    if (project == null)
    {
      return;
    }

    BuildSystemConfiguration buildSysConfig =
           BuildSystemConfiguration.getInstance(project);
    CompilerOptionManager optionManager =
           CompilerOptionManager.getInstance(project);

    // save debug symbol settings
    m_DebugInformation = optionManager.isDebugInformation();

    // save character encoding
    m_CurrentEncoding = buildSysConfig.getCurrentEncoding();

    return;
  }

  /**
   * Writes the values stored by setProject, or the field defaults if it never ran, back into the
   * project's compiler and build settings.
   */
  public void updateProject(Project project)
  {
    if (project == null)
    {
      return;
    }
    BuildSystemConfiguration buildSysConfig =
           BuildSystemConfiguration.getInstance(project);
    CompilerOptionManager optionManager =
           CompilerOptionManager.getInstance(project);
    // restore debug symbol settings
    optionManager.setDebugInformation(m_DebugInformation);

    // restore encoding
    buildSysConfig.setCurrentEncoding(m_CurrentEncoding);
    return;
  }

  /**
   * Returns 0 on success. On failure it returns the log's error count, or 1 when no error was
   * logged. Nothing is compiled unless precompilation is enabled, a JDK is set, its version passes
   * the isAfter check against 1.6, and weblogic.jar exists at the path relative to the Oracle
   * home. Each group of pages is compiled by its own appc process, and the first failing run stops
   * the loop.
   */
  public int translate(final Project project, boolean rebuild,
                       ArrayList sources, ArrayList results)
  {
    int result = 0;     // not 0 means error from appc
    // The duplicate-error cache is static and would otherwise suppress a first error that matches
    // the last error of an earlier build.
    Arrays.fill(m_CachedLastError, null);

    LogPage outputLog = JCompiler.getInstance().getOutputLog();
    JspTranslatorOptions jspCompilerOptions = JspTranslatorOptions.getInstance(project);
    if (!jspCompilerOptions.isJspPreCompile())
    {
      outputLog.log(JspCompilerArb.getString(6));
      return result;
    }

    JProjectLibraries projectLibraries = JProjectLibraries.getInstance(project);
    JDK jdk = projectLibraries.getJDK();
    if (jdk == null)
    {
      m_Log.error(null, -1, -1, -1, JspCompilerArb.getString(0));
      result = 1;
    }
    else if (jdk.getJavaVersion().isAfter(new VersionNumber("1.6"), true))
    {
      URL weblogicJar = URLFactory.newJarURL(URLFactory.newURL(URLFactory.newDirURL(Ide.getOracleHomeDirectory()),
                                             "../wlserver_10.3/server/lib/weblogic.jar"), null);
      if (!URLFileSystem.exists(weblogicJar))
      {
        m_Log.error(null, -1, -1, -1, JspCompilerArb.format(2, weblogicJar.toString()));
        result = 1;
      }
      else
      {
        URL htmlRootDirectory = J2eeSettings.getInstance(project).getHtmlRootDirectory();

        // remove output left over in the web root by earlier builds
        URL oldOutputDirectory = URLFactory.newDirURL(htmlRootDirectory, "WEB-INF/classes/jsp_servlet");
        if (URLFileSystem.exists(oldOutputDirectory))
        {
          try
          {
            WebAppUtils.deleteDirectoryContents(oldOutputDirectory);
          }
          catch (RuntimeException e)
          {
            e.printStackTrace();
          }
          URLFileSystem.delete(oldOutputDirectory);
        }

        FaceletsConfigurationManager faceletsConfigurationManager =
          FaceletsConfigurationManager.getFaceletsConfigurationManager();
        boolean isFaceletsProject =
          faceletsConfigurationManager.getFaceletsConfiguration(IdeHelper.getProjectContext(project))
            != FaceletsConfigurationManager.FaceletsConfiguration.NOT_CONFIGURED;

        // holds triples of (root directory, list of storages, output directory name)
        ArrayList rootNStorageList = new ArrayList();
        ArrayList<Storage> tagFiles = new ArrayList<Storage>();
        ArrayList<Storage> webappJsps = new ArrayList<Storage>();
        ArrayList<Storage> distTaglibJsps = new ArrayList<Storage>();
        URL distTaglibRoot = null;
        URL tagsDirectory = URLFactory.newDirURL(htmlRootDirectory, "WEB-INF/tags");
        ProjectContent projectContent = ProjectContent.getInstance(project);
        URLPath javaRootDirectories = projectContent.getJavaRootDirs();

        // Sources are sorted by location. The tags-directory test must come before the web-root
        // test because WEB-INF/tags lies inside the web root. A source outside the web root is
        // collected only when its path below some Java root starts with META-INF/tags/, and the
        // first such Java root is stored in distTaglibRoot. Any other source gets warning 3.
        for (Storage storage : (ArrayList<Storage>)sources)
        {
          URL storageURL = URLFactory.newFileURL(storage.getPath());

          // facelets pages are not compiled by appc
          if (isFaceletsProject && faceletsConfigurationManager.hasFaceletsSuffix(storageURL, project))
            continue;

          if (URLFileSystem.isBaseURLFor(tagsDirectory, storageURL))
          {
            tagFiles.add(storage);
            continue;
          }

          if (URLFileSystem.isBaseURLFor(htmlRootDirectory, storageURL))
          {
            webappJsps.add(storage);
            continue;
          }

          boolean foundDistTaglibJsp = false;
          Iterator<URL> iterator = javaRootDirectories.iterator();
          while (iterator.hasNext())
          {
            URL javaRootDirUrl = iterator.next();
            if (!URLFileSystem.isBaseURLFor(javaRootDirUrl, storageURL))
              continue;

            String relativeSpec = URLFileSystem.toRelativeSpec(storageURL, javaRootDirUrl);
            if (!relativeSpec.startsWith("META-INF/tags/"))
              continue;

            if (distTaglibRoot == null)
              distTaglibRoot = javaRootDirUrl;

            distTaglibJsps.add(storage);
            foundDistTaglibJsp = true;
            break;
          }

          if (!foundDistTaglibJsp)
            m_Log.warning(storage, -1, -1, -1, JspCompilerArb.getString(3));
        }

        // Each group adds a triple to rootNStorageList: root directory, storages, output directory
        // name. Tag files are added first, so they compile before the web-root pages, and both
        // groups write to the same .wlsjsps output directory.
        if (!tagFiles.isEmpty())
        {
          rootNStorageList.add(htmlRootDirectory);
          rootNStorageList.add(tagFiles);
          rootNStorageList.add(".wlsjsps");
        }

        if (!webappJsps.isEmpty())
        {
          rootNStorageList.add(htmlRootDirectory);
          rootNStorageList.add(webappJsps);
          rootNStorageList.add(".wlsjsps");
        }

        // Steps through rootNStorageList three entries at a time, reading the triples in the same
        // order they were added.
        for (int n = 0; n < rootNStorageList.size(); n += 3)
        {
          URL rootDirectory = (URL)rootNStorageList.get(n);
          List<Storage> storageList = (List<Storage>)rootNStorageList.get(n + 1);
          String outputDirectoryName = (String)rootNStorageList.get(n + 2);

          if (storageList.isEmpty())
            continue;

          ArrayList<String> args = new ArrayList<String>();
          args.add(jdk.getJavaExecutableNoConsole());

          // Space-separated JVM options from this system property go in ahead of the fixed heap
          // and verify options.
          String additionJVMArgs = System.getProperty("jdev.webapp.appc.addition.jvmargs", null);
          if (additionJVMArgs != null)
          {
            StringTokenizer stringTokenizer = new StringTokenizer(additionJVMArgs, " ");
            while (stringTokenizer.hasMoreTokens())
              args.add(stringTokenizer.nextToken());
          }

          args.add("-Xms128m");
          args.add("-Xmx512m");
          args.add("-Xverify:none");
          args.add("-client");
          args.add("-classpath");

          // The JVM class path holds tools.jar from the JDK, then each archive found in the patch
          // directory under the parent of the Oracle home, then weblogic.jar. Patch jars therefore
          // come earlier than weblogic.jar when classes are looked up.
          URLPath urlPath = new URLPath();
          urlPath.add(URLFactory.newURL(jdk.getSDKBinDir(), "../lib/tools.jar"));

          // put any installed WLS patch jars ahead of weblogic.jar
          URL oracleHomeURL = URLFactory.newDirURL(Ide.getOracleHomeDirectory());
          URL patchDirectory = URLFactory.newDirURL(URLFileSystem.getParent(oracleHomeURL),
                                                    "patch_wls1030/patch_jars");
          if (URLFileSystem.exists(patchDirectory))
          {
            URL[] patches = URLFileSystem.list(patchDirectory);
            for (int i = 0; i < patches.length; i++)
            {
              URL patch = patches[i];
              if (JarUtil.isArchive(URLFileSystem.getPlatformPathName(patch)))
                urlPath.add(patch);
            }
          }
          urlPath.add(weblogicJar);

          args.add(stringize(urlPathAndDependantPathToString(urlPath, null, File.pathSeparator)));
          args.add("-Dweblogic.jsp.diagnosticWithAbsolutePath=true");
          args.add("-Dweblogic.classloader.noJarSigners=true");
          args.add("weblogic.appc");

          ArrayList<String> appcArgs = new ArrayList<String>();

          // The library provider supplies extra appc options plus an optional Runnable, which runs
          // after this group's appc process has finished.
          Pair<List<String>, Runnable> libraryArgs =
            WLJspLibraryProvider.getInstance().getLibraryAppcOptions(project);
          if (!libraryArgs.first.isEmpty())
          {
            for (String libArg : libraryArgs.first)
              appcArgs.add(libArg);
          }

          String additionAppcArgs = System.getProperty("jdev.webapp.appc.addition.appcargs", null);
          if (additionAppcArgs != null)
          {
            StringTokenizer stringTokenizer = new StringTokenizer(additionAppcArgs, " ");
            while (stringTokenizer.hasMoreTokens())
              appcArgs.add(stringTokenizer.nextToken());
          }

          if (!storageList.isEmpty())
          {
            // Paths are relative to the group's root and joined by commas, with the trailing comma
            // removed, for example a.jsp and sub/b.jsp give "a.jsp,sub/b.jsp".
            StringBuilder files = new StringBuilder();
            for (Storage storage : storageList)
            {
              URL storageURL = URLFactory.newFileURL(storage.getPath());
              files.append(URLFileSystem.toRelativeSpec(storageURL, rootDirectory));
              files.append(',');
            }
            files.deleteCharAt(files.length() - 1);
            appcArgs.add("-jsps");
            appcArgs.add(files.toString());
          }

          URL jspOutputDirectory = URLFactory.newDirURL(JavaProject.getInstance(project).getOutputDirectory(),
                                                        outputDirectoryName);
          appcArgs.add("-output");
          appcArgs.add(URLFileSystem.getPlatformPathName(jspOutputDirectory));

          if (Debug.DEBUG_VERBOSE_APPC)
            appcArgs.add("-verbose");

          if (m_DebugInformation)
            appcArgs.add("-g");

          if (rebuild)
            appcArgs.add("-forceGeneration");

          // The appc class path is the project class path without weblogic.jar, followed by each
          // distinct URL stored in the sources' dependantClassPathURLList property. Entries whose
          // files do not exist are dropped.
          appcArgs.add("-classpath");
          URLPath projectClassPath = PathsConfiguration.getInstance(project).getClassPath();
          projectClassPath.remove(weblogicJar);
          appcArgs.add(stringize(urlPathAndDependantPathToString(projectClassPath, sources,
                                                                 File.pathSeparator)));

          // The root directory is the last appc argument. The same path string lets
          // InternalLogPage find file names inside diagnostics.
          String rootDirectoryPath = URLFileSystem.getPlatformPathName(rootDirectory);
          appcArgs.add(rootDirectoryPath);

          // when the command line gets too long, pass the appc arguments in a command list file
          File tempFile = null;
          // Each argument counts as its length plus one separator. For example, 1000 characters of
          // JVM arguments plus 3500 of appc arguments give 4500, which is not under 4096, so the
          // appc arguments go into a temporary file passed as "@path". An IOException while
          // writing that file falls back to passing them inline.
          int bufferMax = 4096;
          int argsSize = 0;
          int appcArgsSize = 0;

          for (String arg : args)
          {
            argsSize += arg.length();
            argsSize++;
          }
          for (String arg : appcArgs)
          {
            appcArgsSize += arg.length();
            appcArgsSize++;
          }

          if (argsSize + appcArgsSize < bufferMax)
          {
            args.addAll(appcArgs);
          }
          else
          {
            try
            {
              tempFile = File.createTempFile("appcCommandList", ".txt");
              FileWriter fileWriter = new FileWriter(tempFile);
              try
              {
                for (String appcArg : appcArgs)
                {
                  // Each argument goes on its own line. An argument that neither starts nor ends
                  // with a quote is passed through stringize, and any other argument is written as
                  // it is.
                  if (!appcArg.startsWith("\"") && !appcArg.endsWith("\""))
                    fileWriter.write(stringize(appcArg));
                  else
                    fileWriter.write(appcArg);
                  fileWriter.write('\n');
                }
              }
              finally
              {
                fileWriter.close();
              }
            }
            catch (IOException e)
            {
              tempFile = null;
            }

            if (tempFile != null)
              args.add("\"@" + tempFile.getPath() + "\"");
            else
              args.addAll(appcArgs);
          }

          DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
          outputLog.log(JspCompilerArb.format(4, timeFormatter.format(new Date())) + "\n");

          SimpleProcess appcProcess = new SimpleProcess(args.toArray(new String[args.size()]));
          appcProcess.setAddToProcessesFolder(false);
          appcProcess.setAddToTerminateMenu(false);
          InternalLogPage internalLogPage = new InternalLogPage(appcProcess, project, rootDirectoryPath);
          appcProcess.setLogPage(internalLogPage);

          // Keeps the first non-zero result unless a later run is negative. A run result of 2
          // followed by 0 leaves 2, and 2 followed by -1 gives -1.
          int runResult = appcProcess.execAndWait();
          if (result == 0 || runResult < 0)
            result = runResult;

          // Leftover carried-over text is flushed and held-back lines are reported before the
          // process is terminated.
          internalLogPage.dumpAnyUnreportedErrors();
          internalLogPage.terminateProcess();

          outputLog.log(JspCompilerArb.format(5, timeFormatter.format(new Date())) + "\n");

          // The command list file is kept only when the jdev.webapp.appc.dontDeleteCommandListFile
          // system property parses as true.
          if (tempFile != null &&
              !Boolean.parseBoolean(System.getProperty("jdev.webapp.appc.dontDeleteCommandListFile", "false")))
          {
            boolean deleted = tempFile.delete();
            assert deleted;
          }

          if (libraryArgs.second != null)
            libraryArgs.second.run();

          // A negative result logs the process's exec exception message if it has one, and the
          // generic message otherwise, then stops compiling the remaining groups.
          if (result < 0)
          {
            Exception execExcution = appcProcess.getExecException();
            if (execExcution != null)
            {
              m_Log.error(null, 0, 0, 0, execExcution.getLocalizedMessage());
              break;
            }
            m_Log.error(null, 0, 0, 0, CompArb.getString(76));
            break;
          }
        }
      }
    }
    else
    {
      m_Log.error(null, -1, -1, -1, JspCompilerArb.getString(1));
      result = 1;
    }

    return result == 0 ? 0 : m_Log.nerrors() > 0 ? m_Log.nerrors() : 1;
  }

  /**
   * Wraps the text in double quotes when it contains a space or tab, so "C:\Program Files\lib"
   * stays one argument. Text without either is returned unchanged.
   */
  private static String stringize ( String str )
  {
    if ( str.indexOf( ' ' ) >= 0 || str.indexOf( '\t' ) >= 0 )
      return "\"" + str + "\"";
    else
      return str;
  }

  /**
   * Log page that receives appc's output. It has no GUI, always reports itself visible, and
   * ignores show requests. It reads the output line by line into errors, suppressed lines and
   * held-back lines.
   */
  private final class InternalLogPage extends AbstractLogPage
  {
    public InternalLogPage ( SimpleProcess appcProcess, Project project, String rootDirectory )
    {
      super(new ViewId("AppcBufferPage", "AppcBufferPage"), null, false);
      m_AppcProcess = appcProcess;
      m_Project = project;
      m_RootDirectory = rootDirectory;
    }

    public Component getGUI()
    {
      return null;
    }

    protected void requestShow()
    {
    }

    public void show()
    {

    }

    public boolean isVisible()
    {
      return true;
    }

    /**
     * Counts how often the character occurs. For example, "<a><b>" holds two '<'.
     */
    private int tokenCount ( String text, char token )
    {
      int numTokens = 0;
      int pos = 0;

      while ( ( pos = text.indexOf( token, pos ) ) != -1 )
      {
        numTokens++;
        pos++;
      }

      return numTokens;
    }

    /**
     * A carried-over fragment without <Info> is kept as well. All held-back lines become warnings
     * only when no file:line:col error was parsed during this run.
     */
    public void dumpAnyUnreportedErrors ()
    {
      if ( m_LineCarryOver.length() != 0 )
      {
        String line = m_LineCarryOver.toString();
        if ( line.indexOf( "<Info>" ) == -1 )
        {
          m_UnreportedErrors.add( line );
        }
      }

      if ( !m_ErrorsReported )
      {
        for ( String line : m_UnreportedErrors )
          m_Log.warning( null, -1, -1, -1, line );
      }
    }

    @Override
    public void log ( Object msg )
    {
      String line;

      m_StringBuilder.append(msg.toString());

      while ( ( line = getLine( m_StringBuilder ) ) != null )
      {
        checkForTermination();

        m_LogLine++;

        if (m_LogLine == 1)
        {
          if (!Ide.getEnvironOptions().getSaveBeforeCompile())
          {
            m_Log.warning(null, 0, 0, 0, CompArb.getString(90));
          }
          if (UnifiedBuildSystem.showCompileProgress)
          {
            LogPage outputLog = JCompiler.getInstance().getOutputLog();
            outputLog.log(CompArb.getString(94) + "\n");
            outputLog.log(line + "\n");
          }
        }
        else
        {
          logLine(line);
        }
      }
      checkForTermination();
    }

    private void logLine(String line)
    {
      if (line.length() == 0)
        return;

      if (Debug.DEBUG_VERBOSE_APPC)
        System.out.println("APPC : " + line);

      int rootIndex = line.indexOf(m_RootDirectory);

      if (rootIndex != -1)
      {
        rootIndex += m_RootDirectory.length();

        int firstColonIndex = line.indexOf(':', rootIndex);

        if (firstColonIndex != -1)
        {
          int secondColonIndex = line.indexOf(':', firstColonIndex + 1);

          if (secondColonIndex != -1)
          {
            int thirdColonIndex = line.indexOf(':', secondColonIndex + 1);

            if (thirdColonIndex != -1)
            {
              int fourthColonIndex = line.indexOf(':', thirdColonIndex + 1);

              if (fourthColonIndex == -1)
              {
                String fileName = line.substring(rootIndex, firstColonIndex);
                String lineNumber = line.substring(firstColonIndex + 1, secondColonIndex);
                String colNumber = line.substring(secondColonIndex + 1, thirdColonIndex);
                String problem = line.substring(thirdColonIndex + 1, line.length());

                // appc can print the same diagnostic twice in a row, so a repeat of the previous
                // error is dropped. The cache is cleared at the start of each build.
                if (fileName.equals(m_CachedLastError[0]) &&
                    lineNumber.equals(m_CachedLastError[1]) &&
                    colNumber.equals(m_CachedLastError[2]) &&
                    problem.equals(m_CachedLastError[3]))
                    return;

                m_Log.error(getStorage(fileName.replace('\\', '/')), Integer.parseInt(lineNumber), Integer.parseInt(colNumber), -1, problem);

                m_CachedLastError[0] = fileName;
                m_CachedLastError[1] = lineNumber;
                m_CachedLastError[2] = colNumber;
                m_CachedLastError[3] = problem;

                m_ErrorsReported = true;
                return;
              }
            }
          }
        }
      }

      // A running count of '<' minus '>' joins lines that break inside a bracketed tag. While the
      // count is positive the text is carried over, and when it drops back the joined text is
      // checked as a single line.
      m_LessThanTokenCount += tokenCount ( line, '<' );
      m_LessThanTokenCount -= tokenCount ( line, '>' );

      if (m_LessThanTokenCount > 0)
        m_LineCarryOver.append( line );
      else
      {
        if (m_LineCarryOver.length() != 0)
        {
          m_LineCarryOver.append( line );
          line = m_LineCarryOver.toString();
          m_LineCarryOver.setLength( 0 );
        }

        // Lines holding either of these markers are dropped, and the rest are held for
        // dumpAnyUnreportedErrors.
        if ( line.indexOf( "<Info>" ) == -1 &&
             line.indexOf( "<BEA-160214>" ) == -1
           )
          m_UnreportedErrors.add( line );
      }
    }

    /**
     * Running balance of '<' over '>' across lines, used only by logLine.
     */
    private int m_LessThanTokenCount = 0;
    private StringBuilder m_LineCarryOver = new StringBuilder();
    private SimpleProcess m_AppcProcess;
    private final Project m_Project;
    private final String m_RootDirectory;
    /**
     * Number of complete lines read, so the first line can be treated on its own.
     */
    private int m_LogLine;

    // return the next whole line ( up to a carriage return or line feed ) of text in sb
    // and remove it
    private String getLine(StringBuilder sb)
    {
      int i, j;
      char c;
      if ((i = sb.indexOf("\n")) >= 0)
      {
        j = i;
        c = sb.charAt(i);
        while (j >= 0 && (c == '\r' || c == '\n'))
        {
          if (--j >= 0)
            c = sb.charAt(j);
        }
        String result = sb.substring(0, j + 1);
        sb.delete(0, i + 1);
        return result;
      }

      return null;
    }

    /**
     * When the build thread has been interrupted, the appc process is terminated from a new thread
     * rather than from inside the log callback.
     */
    private void checkForTermination()
    {
      // check for cancellation of build
      if (Thread.currentThread().isInterrupted())
      {
        new Thread()
        {
          @Override
          public void run()
          {
            m_AppcProcess.getRunProcess().terminate();
          }
        }.start();
      }
    }

    private void terminateProcess()
    {
      m_AppcProcess.getRunProcess().terminate();
    }

    /**
     * Turns an appc file name into a storage by way of the project's HTML content set, which is
     * loaded on first use. Returns null when the name does not resolve or creating the node
     * throws.
     */
    private IdeStorage getStorage(String fileName)
    {
      if (m_HtmlContentSet == null)
      {
        m_HtmlContentSet = J2eeSettings.getInstance(m_Project).getHtmlContentSet();
      }

      URL url = m_HtmlContentSet.toQualifiedURL(fileName);

      if (url != null)
      {
        try
        {
          Node node = NodeFactory.findOrCreate(url);
          return new IdeStorage(node);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      return null;
    }

    /**
     * Holds appc output that has not yet ended with a line feed.
     */
    private final StringBuilder m_StringBuilder = new StringBuilder(1024);
    private boolean m_ErrorsReported = false;
    private final ArrayList<String> m_UnreportedErrors = new ArrayList<String>();
    private ContentSet m_HtmlContentSet;
  }

  /**
   * Gathers the URLs in each storage's dependantClassPathURLList property, dropping repeats but
   * keeping first-seen order. Returns null when the list is null or no storage has the property.
   */
  private static ArrayList listOfUniqueClassPathElement ( ArrayList storageList )
  {
    ArrayList uniqueElements      = null;
    HashMap   uniqueElementsCache = null;

    if ( storageList != null )
    {
      for ( int i = 0 ; i < storageList.size(); i++ )
      {
        Storage st = (Storage)storageList.get(i);

        ArrayList l = (ArrayList)st.getProperty("dependantClassPathURLList");

        if ( l != null )
        {
          if ( uniqueElementsCache == null )
            uniqueElementsCache = new HashMap();

          for ( int j = 0; j < l.size(); j++ )
          {
            URL cp = (URL)l.get(j);

            if ( uniqueElementsCache.get( cp ) == null )
            {
              uniqueElementsCache.put( cp, cp );

              if ( uniqueElements == null )
                uniqueElements = new ArrayList();

              uniqueElements.add( cp );
            }
          }
        }
      }
    }

    return uniqueElements;
  }

  /**
   * Joins the path entries, then the dependant class path URLs, with the separator, and drops the
   * final separator. For example, a.jar and b.jar with ":" give "a.jar:b.jar". When no entry
   * exists the result is an empty string.
   */
  private static String urlPathAndDependantPathToString ( URLPath urlPath
                                                        , ArrayList storageList
                                                        , String separator
                                                        )
  {
    ArrayList cpElements = listOfUniqueClassPathElement ( storageList );
    URL[] urls = urlPath == null ? null : urlPath.getEntries();
    StringBuffer path = new StringBuffer( 30 );

    if ( urls != null )
      for ( int i = 0; i < urls.length; i++ )
        addStringPath(path, urls[i], separator);

    if ( cpElements != null )
      for ( int i = 0; i < cpElements.size(); i++ )
        addStringPath(path, (URL)cpElements.get(i), separator);

    if ( path.length() > 0 )
      path.deleteCharAt( path.length()-1 );

    return path.toString();
  }

  /**
   * A jar URL is changed to the URL of the jar file itself before the file-existence check.
   */
  private static void addStringPath(StringBuffer path, URL url, String separator)
  {
    if ( JarUtil.isJarURL( url ) )
      url = JarUtil.getJarFileURL( url );
    // only existing entries are added to the path
    File urlFile = new File(url.getPath());
    if(urlFile.exists())
    {
      path.append(urlFile.getPath());
      path.append(separator);
    }
  }

  /**
   * Last parsed error as file, line, column and message. It is static, so every instance shares
   * it, and translate clears it at the start of each build.
   */
  private static String[] m_CachedLastError = {
    null, null, null, null
  };

  private String m_CurrentEncoding = "Default";
  private boolean m_DebugInformation = true;


  /**
   * Set through setLog and used by translate and InternalLogPage to report errors and warnings.
   */
  private Translator.Log    m_Log        = null;

  private static final String DEFAULT_ENCODING  = "Default";
}
