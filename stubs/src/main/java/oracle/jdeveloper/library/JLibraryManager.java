// Stand-in for the IDE's manager of the library definitions shared by all projects.
package oracle.jdeveloper.library;

import java.io.File;
import java.net.URL;

import oracle.ide.Ide;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

public class JLibraryManager
{
  private static final LibraryList LIBRARIES = new LibraryList();

  static
  {
    // A new install defines the Servlet Runtime library, the servlet API jar, and the JSP Runtime
    // library, the servlet and JSP API jars (the served packages this program runs with; jar URLs,
    // as the design-time class loader takes them)
    URL servletApi = URLFactory.newJarURL(javax.servlet.Servlet.class.getProtectionDomain().getCodeSource().getLocation(), null);
    JLibrary servletRuntime = new JLibrary("Servlet Runtime", "Servlet Runtime");
    servletRuntime.setClassPath(new URLPath(servletApi));
    LIBRARIES.add(servletRuntime);
    JLibrary jspRuntime = new JLibrary("JSP Runtime", "JSP Runtime");
    URLPath classPath = new URLPath(servletApi);
    classPath.add(URLFactory.newJarURL(javax.servlet.jsp.JspPage.class.getProtectionDomain().getCodeSource().getLocation(), null));
    jspRuntime.setClassPath(classPath);
    LIBRARIES.add(jspRuntime);
    // and the JSF 1.2 library: the JSF 1.2 jars served under the IDE's home (jar URLs, as the
    // design-time class loader takes them)
    JLibrary jsf12 = new JLibrary("JSF 1.2", "JSF 1.2");
    URLPath jsf12Path = new URLPath();
    File jsf12Dir = new File(Ide.getOracleHomeDirectory(), "../oracle_common/modules/oracle.jsf_1.2.9");
    jsf12Path.add(URLFactory.newJarURL(URLFactory.newFileURL(new File(jsf12Dir, "glassfish.jsf_1.0.0.0_1-2-15.jar")), null));
    jsf12Path.add(URLFactory.newJarURL(URLFactory.newFileURL(new File(jsf12Dir, "jsf-api.jar")), null));
    jsf12.setClassPath(jsf12Path);
    LIBRARIES.add(jsf12);
    // and the JSTL 1.2 library: the JSTL 1.2 jar served under the IDE's home (a jar URL, as the
    // design-time class loader takes it)
    JLibrary jstl12 = new JLibrary("JSTL 1.2", "JSTL 1.2");
    URLPath jstl12Path = new URLPath();
    jstl12Path.add(URLFactory.newJarURL(URLFactory.newFileURL(new File(Ide.getOracleHomeDirectory(), "../modules/glassfish.jstl_1.2.0.1.jar")), null));
    jstl12.setClassPath(jstl12Path);
    LIBRARIES.add(jstl12);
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
