package oracle.jdevimpl.webapp.faces;

import static org.junit.Assert.assertTrue;

import oracle.ide.editor.EditorManager;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The JSF page jobs of the editor's context menu, run from the start on a small JSF project. */
public class FacesJobsTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  /** A JSF 1.2 project: web.xml 2.5, a faces-config with the bean demo.Bean, the served JSF jar in WEB-INF/lib. */
  private void jsfProject(String navigationRules) throws Exception
  {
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
    assertTrue(out, out.contains("ActionDelegatingPropertyEditor]\n    list: done, home\n"));
  }
}
