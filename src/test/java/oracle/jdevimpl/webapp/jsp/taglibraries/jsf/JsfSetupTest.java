package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import static org.junit.Assert.assertTrue;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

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
    assertTrue(out + webXml, webXml.contains("version=\"2.5\"") &&
               webXml.contains("<servlet-class>javax.faces.webapp.FacesServlet</servlet-class>") &&
               !webXml.contains("<taglib"));
  }
}
