/*
 * Drives whole JSF page jobs on a small project and checks either the output that Main.run or
 * folder.run returns or the files they rewrote. Most tests first lay out the project with
 * JsfProject.write and a page. They then pass gestures: "--at" with a page:line:column position,
 * followed by "--menu", "--insert", "--set" or "--wizard". The bound-id tests share
 * writeBoundPage, which writes an empty backing.Index class and a page whose trailing JSP comment
 * names backing_index. openIdsPage instead leaves a page open in the editor, so a test can take
 * the current editor's XML context and call model helpers or build panels directly.
 */
package oracle.jdevimpl.webapp.faces;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.editor.EditorManager;
import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.FieldSupport;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.PanelGridField;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.field.RowField;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.panels.FieldDetailPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** JSF page jobs that rest on the model's grammars and metadata, run from the start on a small JSF project. */
public class FacesModelJobsTest
{
  /**
   * JUnit makes a new test instance for each test, so each test gets its own ProjectFolder and
   * projects never mix.
   */
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * Each test runs the tool through Main.run or folder.run, so this limit ends a job that hangs
   * instead of blocking the suite.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(180);

  @Test
  public void theFacetsMenuStillNamesTheFacetsAfterAnEdit() throws Exception
  {
    // The second argument is extra text for the project; the refused-rename test passes
    // BACKING_INDEX here, this test passes nothing.
    JsfProject.write(folder, "");
    folder.write("public_html/table.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
                 "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\" %>\n" +
                 "<h:form><h:dataTable value=\"#{x}\"></h:dataTable></h:form>\n");
    // Both gestures target the same spot: the second menu must still list the data table's facets
    // after the first one has edited the page.
    String out = Main.run("--project", folder.getRoot().getPath(),
                          "--at", "public_html/table.jsp:3:12", "--menu", "Facets - Data Table/Header",
                          "--at", "public_html/table.jsp:3:12", "--menu", "Facets - Data Table/Caption");
    assertTrue(out, out.contains("fired menu item Facets - Data Table/Caption"));
    String page = folder.read("public_html/table.jsp");
    // Both facets must be empty f:facet children of the table, header before caption, in the order
    // the menu added them.
    assertTrue(page, page.contains("<h:dataTable value=\"#{x}\"><f:facet name=\"header\"/><f:facet name=\"caption\"/></h:dataTable>"));
  }

  @Test
  public void renamingAnAutoBoundComponentsIdRenamesItsBindingAndTheBeansProperty() throws Exception
  {
    // Writes a version 2.5 web.xml and a faces-config declaring backing_index, so the wizard finds
    // the bean the page is bound to.
    writeBoundProject();
    // The JSF page wizard puts the JSF 1.2 library (its API classes) in the project; the inserted
    // component is bound to the bean as inputText1.
    Main.run("--project", folder.getRoot().getPath(), "--wizard", "jsf-page",
             "--at", "public_html/index.jsp:4:9", "--insert", "h:inputText",
             "--at", "public_html/index.jsp:4:12", "--set", "id=quantity");
    String page = folder.read("public_html/index.jsp");
    // Setting the id must carry the binding expression over to the new name, not leave it at
    // inputText1.
    assertTrue(page, page.contains("<h:inputText binding=\"#{backing_index.quantity}\" id=\"quantity\"/>"));
    String bean = folder.read("src/backing/Index.java");
    // Only the pieces are checked (field, getter signature, return, setter assignment), so the
    // bean's layout and spacing may vary.
    assertTrue(bean, bean.contains("private UIComponent quantity;") && bean.contains("public UIComponent getQuantity()") &&
                     bean.contains("return quantity;") && bean.contains("this.quantity = "));
  }

  @Test
  public void renamingAnIdKeepsTheRestOfAnExpressionUsingTheComponent() throws Exception
  {
    writeBoundProject();
    // rendered is set while the id is still inputText1, so the expression names the old id before
    // the rename.
    Main.run("--project", folder.getRoot().getPath(), "--wizard", "jsf-page",
             "--at", "public_html/index.jsp:4:9", "--insert", "h:inputText",
             "--at", "public_html/index.jsp:4:12", "--set", "rendered=#{backing_index.inputText1.rendered}",
             "--set", "id=quantity");
    String page = folder.read("public_html/index.jsp");
    // The rename must swap only the component name inside the expression and keep ".rendered"
    // after it.
    assertTrue(page, page.contains("id=\"quantity\" rendered=\"#{backing_index.quantity.rendered}\""));
  }

  @Test
  public void aRenameTheIdsSetterRefusesIsToldAndThePageKeepsTheOldId() throws Exception
  {
    // only the JSF jar in WEB-INF/lib and no JSF library in the project: the bean's UIComponent does not resolve
    JsfProject.write(folder, BACKING_INDEX);
    writeBoundPage();
    String out = folder.run("--at", "public_html/index.jsp:4:9", "--insert", "h:inputText",
                            "--at", "public_html/index.jsp:4:12", "--set", "id=quantity");
    // The refusal must reach the output as a message naming the id attribute and the old value.
    assertTrue(out, out.contains("message: id: The bindings for the previous ID value inputText1 are not correct"));
    String page = folder.read("public_html/index.jsp");
    // The page must keep both the old binding and the old id together.
    assertTrue(page, page.contains("<h:inputText binding=\"#{backing_index.inputText1}\" id=\"inputText1\"/>"));
  }

  /** Opens a JSF page with a form "f" holding an input "name" and answers its XML context. */
  private JDevXmlContext openIdsPage() throws Exception
  {
    JsfProject.write(folder, "");
    folder.write("public_html/ids.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
                 "<h:form id=\"f\"><h:inputText id=\"name\"/></h:form>\n");
    folder.run("--at", "public_html/ids.jsp:2:20");
    // The run above leaves the page as the current editor; its context yields the XML model the
    // tests query.
    return JDevXmlContext.getXmlContext(EditorManager.getEditorManager().getCurrentEditor().getContext());
  }

  @Test
  public void anIdAnotherElementUsesIsNotUnique() throws Exception
  {
    JDevXmlContext context = openIdsPage();
    // "name" is already the input's id, so it is not unique; "age" appears nowhere on the page, so
    // it is.
    assertFalse(FacesUtils.isIdUnique(context.getModel(), "id", "name"));
    assertTrue(FacesUtils.isIdUnique(context.getModel(), "id", "age"));
  }

  @Test
  public void thePanelGridsFieldDetailShowsTheRowsOwnType() throws Exception
  {
    final JDevXmlContext context = openIdsPage();
    String ns = "http://java.sun.com/jsf/html";
    // Three component kinds; the row is later given the third, which is not among the defaults
    // below.
    final List types = Arrays.asList(new FieldSupport.ComponentSupport(ns, "outputLabel", "Output Label"),
                                     new FieldSupport.ComponentSupport(ns, "inputText", "Input Text"),
                                     new FieldSupport.ComponentSupport(ns, "outputText", "Output Text"));
    FieldSupport support = new FieldSupport()
    {
      public List getComponentSupport() { return types; }
      public ComponentSupport[] getDefaultComponentSupport()
      {
        // Only the first two kinds are defaults, so a panel that showed a default would not show
        // the row's type.
        return new ComponentSupport[] { (ComponentSupport) types.get(0), (ComponentSupport) types.get(1) };
      }
      public JDevXmlContext getContext() { return context; }
    };
    // The row is given outputText, a kind outside the defaults, before the panel is built.
    RowField row = new PanelGridField(null, support).newRowField(null);
    row.setType((FieldSupport.ComponentSupport) types.get(2));
    FieldDetailPanel panel = new FieldDetailPanel(context, row, support);
    // The panel's combo must show the row's own type, and building the panel must leave the row's
    // type unchanged.
    assertSame(types.get(2), comboIn(panel).getSelectedItem());
    assertSame(types.get(2), row.getType());
  }

  /**
   * Depth-first search for the first JComboBox among the container's descendants; returns null
   * when none exists.
   */
  private static JComboBox comboIn(Container container)
  {
    for (Component c : container.getComponents())
    {
      // A combo child is taken directly; any other container is searched recursively; a leaf gives
      // null and the loop moves on.
      JComboBox combo = c instanceof JComboBox ? (JComboBox) c : c instanceof Container ? comboIn((Container) c) : null;
      if (combo != null)
        return combo;
    }
    return null;
  }

  /**
   * One managed-bean element, request scoped, naming backing_index as backing.Index; used both in
   * faces-config and in JsfProject.write.
   */
  private static final String BACKING_INDEX = "  <managed-bean><managed-bean-name>backing_index</managed-bean-name>" +
    "<managed-bean-class>backing.Index</managed-bean-class><managed-bean-scope>request</managed-bean-scope></managed-bean>";

  /** A 2.5 web.xml, a faces-config declaring the bean, and the bound page. */
  private void writeBoundProject() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>\n");
    folder.write("public_html/WEB-INF/faces-config.xml", "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\">\n" +
                 BACKING_INDEX + "\n</faces-config>\n");
    writeBoundPage();
  }

  /** An empty bean, and a page in a form auto-bound to it. */
  private void writeBoundPage() throws Exception
  {
    // The bean starts empty, so the field, getter and setter checked by the tests can only come
    // from the jobs.
    folder.write("src/backing/Index.java", "package backing;\n\npublic class Index\n{\n}\n");
    // The last line is the JSP comment naming backing_index as the page's auto-binding bean, which
    // makes inserted components bind to it.
    folder.write("public_html/index.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n" +
                 "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\"%>\n<f:view>\n<h:form>\n</h:form>\n</f:view>\n" +
                 "<%-- oracle-jdev-comment:auto-binding-backing-bean-name:backing_index--%>\n");
  }
}
