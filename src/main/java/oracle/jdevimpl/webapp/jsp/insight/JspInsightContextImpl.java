package oracle.jdevimpl.webapp.jsp.insight;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ide.Context;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdevimpl.java.insight.InsightContext;

/**
 * The Java side of a JSP page, for completion inside its scripting elements. buildJavaData reads
 * the page from the editor: the imports of its page directives, its declarations (<%! %>),
 * scriptlets (<% %>) and expressions (<%= %>). From them it composes the Java class the page
 * stands for (imports, declarations as members, scriptlets and expressions in the service
 * method, where the JSP implicit objects are in scope) and gathers the names a completion can
 * offer: implicit objects, imported classes, and the fields, methods and local variables the
 * page declares.
 */
public class JspInsightContextImpl extends InsightContext
{
  /** The objects every JSP page's code may use, with their types. */
  private static final String[][] IMPLICIT_OBJECTS =
  {
    { "request", "javax.servlet.http.HttpServletRequest" },
    { "response", "javax.servlet.http.HttpServletResponse" },
    { "pageContext", "javax.servlet.jsp.PageContext" },
    { "session", "javax.servlet.http.HttpSession" },
    { "application", "javax.servlet.ServletContext" },
    { "out", "javax.servlet.jsp.JspWriter" },
    { "config", "javax.servlet.ServletConfig" },
    { "page", "java.lang.Object" },
  };

  private static final Pattern SCRIPTING = Pattern.compile("<%(@|!|=|--)?(.*?)(--)?%>", Pattern.DOTALL);
  private static final Pattern PAGE_IMPORT =
    Pattern.compile("\\bpage\\b.*?\\bimport\\s*=\\s*([\"'])(.*?)\\1", Pattern.DOTALL);
  /** A declaration of a variable: a type (possibly generic or array) followed by a name. */
  private static final Pattern VARIABLE =
    Pattern.compile("(?:^|[;{}(,\\s])([A-Za-z_$][\\w$.]*(?:<[^;{}()=]*>)?(?:\\[\\])*)\\s+([A-Za-z_$][\\w$]*)\\s*(?=[=;,):])");
  private static final Pattern METHOD =
    Pattern.compile("([A-Za-z_$][\\w$.]*(?:<[^;{}()=]*>)?(?:\\[\\])*)\\s+([A-Za-z_$][\\w$]*)\\s*\\([^)]*\\)\\s*(?:throws[^{]*)?\\{");
  private static final Set<String> KEYWORDS = new LinkedHashSet<String>(java.util.Arrays.asList(
    "return", "new", "throw", "else", "case", "package", "import", "instanceof", "class"));

  private final Context _context;
  private String _pageText;
  private String _javaSource = "";
  private final List<String> _imports = new ArrayList<String>();
  private final Set<String> _declaredNames = new LinkedHashSet<String>();

  public JspInsightContextImpl(JspCompletionInsight insight, BasicEditorPane editor, Context context)
  {
    super(insight, editor);
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  /** Reads the page from the editor and composes its Java data afresh. */
  public void buildJavaData()
  {
    BasicEditorPane editor = getEditorPane();
    String text = (editor != null) ? editor.getText() : null;
    _build((text == null) ? "" : text);
  }

  /** Composes the Java data again when the page changed since it was last built. */
  public void updateJavaData()
  {
    BasicEditorPane editor = getEditorPane();
    String text = (editor != null) ? editor.getText() : null;
    if (text == null)
      text = "";
    if (!text.equals(_pageText))
      _build(text);
  }

  private void _build(String text)
  {
    _pageText = text;
    _imports.clear();
    _declaredNames.clear();
    StringBuilder members = new StringBuilder();
    StringBuilder body = new StringBuilder();
    Matcher m = SCRIPTING.matcher(text);
    while (m.find())
    {
      String kind = m.group(1);
      String code = m.group(2);
      if ("--".equals(kind))
        continue;
      if ("@".equals(kind))
      {
        Matcher im = PAGE_IMPORT.matcher(code);
        if (im.find())
          for (String imp : im.group(2).split(","))
            if (imp.trim().length() > 0)
              _imports.add(imp.trim());
      }
      else if ("!".equals(kind))
      {
        members.append(code).append('\n');
        _gather(code, true);
      }
      else if ("=".equals(kind))
        body.append("out.print(").append(code.trim()).append(");\n");
      else
      {
        body.append(code).append('\n');
        _gather(code, false);
      }
    }

    StringBuilder java = new StringBuilder();
    for (String imp : _imports)
      java.append("import ").append(imp).append(";\n");
    java.append("public class _jsp_page {\n");
    java.append(members);
    java.append("public void _jspService(");
    java.append("javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)");
    java.append(" throws java.io.IOException, javax.servlet.ServletException {\n");
    for (String[] implicit : IMPLICIT_OBJECTS)
      if (!implicit[0].equals("request") && !implicit[0].equals("response"))
        java.append(implicit[1]).append(' ').append(implicit[0]).append(" = null;\n");
    java.append(body);
    java.append("}\n}\n");
    _javaSource = java.toString();
  }

  /** Adds the names the code declares (methods only in declarations). */
  private void _gather(String code, boolean declaration)
  {
    Matcher v = VARIABLE.matcher(code);
    while (v.find())
      if (!KEYWORDS.contains(v.group(1)))
        _declaredNames.add(v.group(2));
    if (declaration)
    {
      Matcher mm = METHOD.matcher(code);
      while (mm.find())
        if (!KEYWORDS.contains(mm.group(1)))
          _declaredNames.add(mm.group(2));
    }
  }

  /** The Java class the page stands for. */
  public String getJavaSource()
  {
    return _javaSource;
  }

  /** The imports of the page's page directives. */
  public List<String> getImports()
  {
    return Collections.unmodifiableList(_imports);
  }

  /** The names a completion inside the page's code can offer. */
  public List<String> getCompletionNames()
  {
    Set<String> names = new LinkedHashSet<String>();
    for (String[] implicit : IMPLICIT_OBJECTS)
      names.add(implicit[0]);
    names.addAll(_declaredNames);
    for (String imp : _imports)
      if (!imp.endsWith(".*"))
        names.add(imp.substring(imp.lastIndexOf('.') + 1));
      else
        names.addAll(getPublicClassNames(imp.substring(0, imp.length() - 2)));
    return new ArrayList<String>(names);
  }

  /** The public top-level classes of a package of the Java runtime ("java.util"), by simple name. */
  static List<String> getPublicClassNames(String packageName)
  {
    List<String> names = new ArrayList<String>();
    Path packageDir = FileSystems.getFileSystem(URI.create("jrt:/")).getPath("packages", packageName);
    if (!Files.isDirectory(packageDir))
      return names;
    try (DirectoryStream<Path> modules = Files.newDirectoryStream(packageDir))
    {
      for (Path module : modules)
        try (DirectoryStream<Path> classes = Files.newDirectoryStream(module.resolve(packageName.replace('.', '/')), "*.class"))
        {
          for (Path c : classes)
          {
            String name = c.getFileName().toString().replace(".class", "");
            if (name.indexOf('$') < 0 && Modifier.isPublic(Class.forName(packageName + "." + name, false, ClassLoader.getSystemClassLoader()).getModifiers()))
              names.add(name);
          }
        }
    }
    catch (IOException | ClassNotFoundException | LinkageError e)
    {
      // a package the runtime does not hold whole: the classes read so far
    }
    return names;
  }

  /** The type of an implicit object, or null for any other name. */
  public static String getImplicitObjectType(String name)
  {
    for (String[] implicit : IMPLICIT_OBJECTS)
      if (implicit[0].equals(name))
        return implicit[1];
    return null;
  }
}
