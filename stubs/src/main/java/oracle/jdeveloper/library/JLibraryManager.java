// Stand-in for the IDE's manager of the library definitions shared by all projects.
package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

public class JLibraryManager
{
  private static final LibraryList LIBRARIES = new LibraryList();

  static
  {
    // A new install defines the JSP Runtime library: the servlet and JSP API jars (the served
    // packages this program runs with)
    JLibrary jspRuntime = new JLibrary("JSP Runtime", "JSP Runtime");
    URLPath classPath = new URLPath();
    classPath.add(javax.servlet.Servlet.class.getProtectionDomain().getCodeSource().getLocation());
    classPath.add(javax.servlet.jsp.JspPage.class.getProtectionDomain().getCodeSource().getLocation());
    jspRuntime.setClassPath(classPath);
    LIBRARIES.add(jspRuntime);
  }

  private JLibraryManager()
  {
  }

  public static void addLibrary(JLibrary library)
  {
    LIBRARIES.add(library);
  }

  public static JLibrary findLibrary(Object id)
  {
    return LIBRARIES.findLibrary(id);
  }

  public static JLibrary[] getLibraries()
  {
    return LIBRARIES.getLibraries();
  }
}
