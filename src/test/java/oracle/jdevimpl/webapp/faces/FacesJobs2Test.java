package oracle.jdevimpl.webapp.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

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

  @Test
  public void theElBuilderOfAValueMakesANewBeanAndPropertyAndSetsTheValue() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>\n");
    folder.write("public_html/WEB-INF/faces-config.xml",
          "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\"></faces-config>\n");
    File lib = new File(folder.getRoot(), "public_html/WEB-INF/lib/jsf-impl.jar");
    lib.getParentFile().mkdirs();
    Files.copy(new File(System.getProperty("ide.home"),
                        "../oracle_common/modules/oracle.jsf_1.2.9/glassfish.jsf_1.0.0.0_1-2-15.jar").toPath(), lib.toPath());
    folder.write("public_html/out.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<h:form><h:outputText value=\"\"/></h:form>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/out.jsp:2:12", "--edit", "value",
                          "--press", "Create Managed Bean...", "--input", "shop", "--input", "demo.Shop",
                          "--press", "Create Property...", "--input", "title");
    assertTrue(out, out.contains("set value = #{shop.title}"));
    String config = folder.read("public_html/WEB-INF/faces-config.xml");
    assertTrue(config, config.contains("<managed-bean-name>shop</managed-bean-name>") &&
               config.contains("<managed-bean-class>demo.Shop</managed-bean-class>"));
    String shop = folder.read("src/demo/Shop.java");
    assertTrue(shop, shop.contains("public class Shop") && shop.contains("public String getTitle()"));
    assertTrue(folder.read("public_html/out.jsp").contains("<h:outputText value=\"#{shop.title}\"/>"));
  }
}
