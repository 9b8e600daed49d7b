/*
 * Runs JSF editing jobs end to end through the launcher on a project written into a per-test
 * folder: binding a command button's action, listing navigation outcomes in the inspector, picking
 * a tag library by web-app version, and building a value expression. jsfProject goes through
 * JsfProject.write with a request-scoped bean named bean plus the given navigation rules, and
 * writes an empty demo.Bean source. jsfProjectWithBeans writes web.xml, faces-config and the JSF
 * jar itself. Tests read back the written files, and some query IDE state after the run, such as
 * the current editor or the project.
 */
package oracle.jdevimpl.webapp.faces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The JSF jobs run from the start on a small JSF project: the editor's context menu, the libraries a
 * project gets, the EL builder.
 */
public class FacesJobsTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  /** A JSF 1.2 project: web.xml 2.5, a faces-config with the bean demo.Bean, the served JSF jar in WEB-INF/lib. */
  private void jsfProject(String navigationRules) throws Exception
  {
    // The bean entry and the navigation rules go inside the faces-config root; an empty argument
    // leaves just the bean.
    JsfProject.write(folder, "\n  <managed-bean><managed-bean-name>bean</managed-bean-name>" +
          "<managed-bean-class>demo.Bean</managed-bean-class><managed-bean-scope>request</managed-bean-scope>" +
          "</managed-bean>\n" + navigationRules);
    folder.write("src/demo/Bean.java", "package demo;\n\npublic class Bean\n{\n}\n");
  }

  @Test
  public void bindingAButtonsActionAddsTheMethodToTheBeanAndOpensIt() throws Exception
  {
    jsfProject("");
    // The page names the bean the method picker starts at.
    folder.write("public_html/go.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<h:form><h:commandButton value=\"Go\"/></h:form>\n" +
          "<%-- oracle-jdev-comment:preferred-managed-bean-name:bean--%>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/go.jsp:2:12",
                          "--menu", "Bind Action to a Method...", "--input", "go");
    assertTrue(out, out.contains("fired menu item Bind Action to a Method..."));
    String page = folder.read("public_html/go.jsp");
    assertTrue(page, page.contains("<h:commandButton value=\"Go\" action=\"#{bean.go}\"/>"));
    String bean = folder.read("src/demo/Bean.java");
    assertTrue(bean, bean.contains(" go()"));
    // Binding also opens the bean's source, so the current editor's node must be Bean.java.
    String opened = EditorManager.getEditorManager().getCurrentEditor().getContext().getNode().getURL().getPath();
    assertTrue(opened, opened.endsWith("/src/demo/Bean.java"));
  }

  @Test
  public void theInspectorListsThePagesNavigationOutcomesForAnAction() throws Exception
  {
    // The outcomes of the rules from this page and from every page; not those of another page.
    jsfProject("  <navigation-rule><from-view-id>/nav.jsp</from-view-id><navigation-case>" +
               "<from-outcome>done</from-outcome><to-view-id>/index.jsp</to-view-id></navigation-case>" +
               "</navigation-rule>\n  <navigation-rule><from-view-id>*</from-view-id><navigation-case>" +
               "<from-outcome>home</from-outcome><to-view-id>/index.jsp</to-view-id></navigation-case>" +
               "</navigation-rule>\n  <navigation-rule><from-view-id>/other.jsp</from-view-id><navigation-case>" +
               "<from-outcome>back</from-outcome><to-view-id>/index.jsp</to-view-id></navigation-case>" +
               "</navigation-rule>\n");
    folder.write("public_html/nav.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<h:form><h:commandButton value=\"Done\" action=\"\"/></h:form>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/nav.jsp:2:12", "--inspect");
    // Only done (rule for /nav.jsp) and home (wildcard rule) match, in that order; back belongs to
    // /other.jsp and must not be listed.
    assertTrue(out, out.contains("ActionDelegatingPropertyEditor]\n    list: done, home\n"));
  }

  @Test
  public void a24ApplicationAskingJsfByNameGetsTheNewestLibraryItCanUse() throws Exception
  {
    // Copied in after the project is open, so the migration on open leaves it at 2.4.
    folder.write("old/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\" " +
          "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"" +
          "http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd\"></web-app>\n");
    Main.run("--project", folder.getRoot().getPath(), "--select", "old/WEB-INF", "--wizard", "copy-web-sources");
    // The project is taken from the launcher after the run, so the checks see the state the wizard
    // left.
    Project project = Main.start().getProject();
    JspLibrary core = JSPTagUtils.getJspLibrary("JSF Core", project);
    // The library picked by name must be version 1.0 and compatible with the project's web-app
    // version, which stays 2.4.
    assertEquals("1.0", core.getVersion());
    assertTrue(TldUtils.isCompatible(core, TldUtils.getWebAppVersion(project)));
  }

  /** A JSF 1.2 project: web.xml 2.5, a faces-config with the given beans, the served JSF jar in WEB-INF/lib. */
  private void jsfProjectWithBeans(String beans) throws Exception
  {
    // Unlike JsfProject.write, this web-app element is self-closing, and the beans text goes
    // straight inside faces-config.
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>\n");
    folder.write("public_html/WEB-INF/faces-config.xml",
          "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\">" + beans + "</faces-config>\n");
    File lib = new File(folder.getRoot(), "public_html/WEB-INF/lib/jsf-impl.jar");
    lib.getParentFile().mkdirs();
    // The jar is found relative to the ide.home system property; Files.copy throws if that jar is
    // missing or the target already exists, so each test needs a fresh folder.
    Files.copy(new File(System.getProperty("ide.home"),
                        "../oracle_common/modules/oracle.jsf_1.2.9/glassfish.jsf_1.0.0.0_1-2-15.jar").toPath(), lib.toPath());
  }

  @Test
  public void theElBuilderOfAValueMakesANewBeanAndPropertyAndSetsTheValue() throws Exception
  {
    jsfProjectWithBeans("");
    folder.write("public_html/out.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
          "<h:form><h:outputText value=\"\"/></h:form>\n");
    // The gestures run in order on the value attribute: create bean shop of class demo.Shop, then
    // property title on it, which fills value with #{shop.title}.
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/out.jsp:2:12", "--edit", "value",
                          "--button", "Create Managed Bean...", "--input", "shop", "--input", "demo.Shop",
                          "--button", "Create Property...", "--input", "title");
    assertTrue(out, out.contains("set value = #{shop.title}"));
    String config = folder.read("public_html/WEB-INF/faces-config.xml");
    // The new bean must be registered in faces-config, and its class generated with a getter for
    // the property.
    assertTrue(config, config.contains("<managed-bean-name>shop</managed-bean-name>") &&
               config.contains("<managed-bean-class>demo.Shop</managed-bean-class>"));
    String shop = folder.read("src/demo/Shop.java");
    assertTrue(shop, shop.contains("public class Shop") && shop.contains("public String getTitle()"));
    assertTrue(folder.read("public_html/out.jsp").contains("<h:outputText value=\"#{shop.title}\"/>"));
  }

  @Test
  public void bindingAnActionWithNoBeanChosenIsCancelled() throws Exception
  {
    // No preferred-bean comment: the dialog starts with no bean, so its OK is disabled (no error box).
    jsfProjectWithBeans("<managed-bean><managed-bean-name>bean</managed-bean-name><managed-bean-class>demo.Bean" +
               "</managed-bean-class><managed-bean-scope>request</managed-bean-scope></managed-bean>");
    folder.write("src/demo/Bean.java", "package demo;\n\npublic class Bean\n{\n}\n");
    String page = "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n<h:form><h:commandButton value=\"Go\"/></h:form>\n";
    folder.write("public_html/go.jsp", page);
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/go.jsp:2:12",
                          "--menu", "Bind Action to a Method...", "--input", "go");
    // With no bean preselected the dialog cannot be confirmed, so no message may appear and the
    // page must stay exactly as written.
    assertTrue(out, out.contains("fired menu item Bind Action to a Method...") && !out.contains("message: "));
    assertEquals(page, folder.read("public_html/go.jsp"));
  }
}
