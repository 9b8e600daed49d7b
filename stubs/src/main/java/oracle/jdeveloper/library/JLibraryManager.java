// Stand-in for the IDE's manager of the library definitions shared by all projects.
package oracle.jdeveloper.library;

import java.io.File;

import oracle.ide.Ide;
import oracle.ide.net.URLFactory;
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
    // and the JSF 1.2 library: the JSF 1.2 jars served under the IDE's home
    JLibrary jsf12 = new JLibrary("JSF 1.2", "JSF 1.2");
    URLPath jsf12Path = new URLPath();
    File jsf12Dir = new File(Ide.getOracleHomeDirectory(), "../oracle_common/modules/oracle.jsf_1.2.9");
    jsf12Path.add(URLFactory.newFileURL(new File(jsf12Dir, "glassfish.jsf_1.0.0.0_1-2-15.jar")));
    jsf12Path.add(URLFactory.newFileURL(new File(jsf12Dir, "jsf-api.jar")));
    jsf12.setClassPath(jsf12Path);
    LIBRARIES.add(jsf12);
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
