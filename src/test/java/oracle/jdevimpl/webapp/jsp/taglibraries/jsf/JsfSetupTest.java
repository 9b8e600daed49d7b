/*
 * Checks what the JSF setup leaves in a project, either after the first JSF component is inserted
 * into a page or after a JSF library is chosen in the palette customizer. Each test runs the IDE
 * once through Main.run, then reads the written web.xml, the Tag Libraries page's printed listing,
 * or the libraries the project's JSP library manager reports.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** What the JSF setup leaves in a project, run from the start. */
public class JsfSetupTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  private String dir()
  {
    return folder.getRoot().getPath();
  }

  @Test
  public void theFirstJsfComponentWritesAWebXmlOfTheProjectsVersionWithoutTaglibPaths() throws Exception
  {
    folder.write("public_html/index.jsp", "<html><body>\n<p>x</p>\n</body></html>\n");
    String out = Main.run("--project", dir(), "--at", "public_html/index.jsp:2:4",
                          "--insert", "{http://java.sun.com/jsf/html}outputText");
    String webXml = folder.read("public_html/WEB-INF/web.xml");
    // The new web.xml must carry version 2.5, register FacesServlet, and hold no taglib element at
    // all.
    assertTrue(out + webXml, webXml.contains("version=\"2.5\"") &&
               webXml.contains("<servlet-class>javax.faces.webapp.FacesServlet</servlet-class>") &&
               !webXml.contains("<taglib"));
  }

  @Test
  public void theJsfLibraryChosenInThePaletteCustomizerStaysOnceInTheProject() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml",
                 "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>\n");
    folder.write("public_html/index.jsp", "<html><body>\n<p>x</p>\n</body></html>\n");
    // then the project's Tag Libraries page (73: the distributed libraries) shows what its settings hold
    String out = Main.run("--project", dir(), "--at", "public_html/index.jsp:2:4",
                          "--palette-menu", "Edit Tag Libaries...", "--input", "JSF Core 1.2", "--button", ">",
                          "--properties", "Tag Libraries");
    // After JSF Core 1.2 is chosen, the selected heading 73 lists both JSF Core 1.2 and JSF HTML
    // 1.2, and heading 74 follows with nothing under it.
    assertTrue(out, out.contains("\n  73 (selected)\n    JSF Core 1.2\n    JSF HTML 1.2\n  74\n"));
    List<String> libs = new ArrayList<String>();
    for (JspLibrary lib : LocalJspLibraryManager.getManager(Main.start().getProject()).getAllLibraries())
      libs.add(lib.getShortLabel());
    // Sorting takes the manager's order out of the check; comparing the exact list of two names
    // fails on a duplicate entry as well as on a missing one.
    Collections.sort(libs);
    assertEquals(out, "[JSF Core 1.2, JSF HTML 1.2]", libs.toString());
  }
}
