package oracle.jdevimpl.webapp.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.ide.model.Project;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** More JSF jobs run from the start: the libraries a project gets, the EL builder, the facet and bind menus. */
public class FacesJobs2Test
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  @Test
  public void a24ApplicationAskingJsfByNameGetsTheNewestLibraryItCanUse() throws Exception
  {
    // Copied in after the project is open, so the migration on open leaves it at 2.4.
    folder.write("old/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\" " +
          "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"" +
          "http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd\"></web-app>\n");
    Main.run("--project", folder.getRoot().getPath(), "--select", "old/WEB-INF", "--wizard", "copy-web-sources");
    Project project = Main.start().getProject();
    JspLibrary core = JSPTagUtils.getJspLibrary("JSF Core", project);
    assertEquals("1.0", core.getVersion());
    assertTrue(TldUtils.isCompatible(core, TldUtils.getWebAppVersion(project)));
  }
}
