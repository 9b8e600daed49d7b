package oracle.ideimpl.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.jdevimpl.webapp.faces.JsfProject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The launcher's gestures that reach the structure view, the preferences, audit fixes, a style sheet's inspector, and creators that read the model. */
public class LauncherGesturesTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(120);

  private String run(String... args) throws Exception
  {
    // folder.run puts "--project" and the folder root in front of these arguments.
    return folder.run(args);
  }

  /** The data table's wizard reads the model while its value is typed: the table is written bound, its columns from the row class. */
  @Test
  public void theDataTableCreatorReadsTheModelWhileTyped() throws Exception
  {
    JsfProject.write(folder, "<managed-bean><managed-bean-name>inventory</managed-bean-name>" +
                     "<managed-bean-class>demo.Inventory</managed-bean-class><managed-bean-scope>request</managed-bean-scope>" +
                     "</managed-bean>");
    // Inventory.items is a List of Item, and Item has only one property, name. So the table
    // expects exactly one column, bound to item.name.
    folder.write("src/demo/Inventory.java", "package demo;\n\npublic class Inventory\n{\n  public java.util.List<Item> getItems()\n" +
                 "  {\n    return null;\n  }\n}\n");
    folder.write("src/demo/Item.java", "package demo;\n\npublic class Item\n{\n  public String getName()\n  {\n    return null;\n  }\n}\n");
    folder.write("public_html/table.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n<h:form>\n</h:form>\n");
    run("--at", "public_html/table.jsp:2:9", "--insert", "h:dataTable", "--input", "#{inventory.items}",
        "--input", "demo.Item", "--input", "item");
    String page = folder.read("public_html/table.jsp");
    assertTrue(page, page.contains("<h:dataTable value=\"#{inventory.items}\" var=\"item\">") &&
               page.contains("<h:outputText value=\"#{item.name}\"/>"));
  }

  /** The structure window of an HTML page and of an XHTML page: the explorer the add-ins registered for their node types. */
  @Test
  public void theStructureShowsThePagesElements() throws Exception
  {
    folder.write("page.htm", "<html>\n<head><title>T</title></head>\n<body>\n<ul><li>a</li></ul>\n</body>\n</html>\n");
    folder.write("page.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<body>\n<dl><dt>a</dt><dd>b</dd></dl>\n</body>\n</html>\n");
    // Gestures run in order. page.htm is opened and its structure printed, then the caret moves
    // into page.xhtml and that structure is printed.
    String out = run("page.htm", "--structure", "--at", "page.xhtml:3:3", "--structure");
    assertTrue(out, out.contains("): html, head, title, body, ul, li\n") && out.contains("): html, body, dl, dt, dd\n"));
  }

  /** In a style sheet the inspector shows the rule set at the caret, and a row set is written into that rule, inside @media too. */
  @Test
  public void theInspectorOfAStyleSheetEditsTheRuleAtTheCaret() throws Exception
  {
    folder.write("site.css", "p {\n  color: red;\n}\n@media print {\n  h1 { color: blue; }\n}\n");
    String out = run("--at", "site.css:2:5", "--inspect", "--set", "color=maroon", "--at", "site.css:5:8", "--set", "color=navy");
    assertTrue(out, out.contains("rule at caret: p\n") && out.contains("\n  color = red  [text]\n"));
    // The whole file is compared, so only the two values may change; layout and spacing must stay
    // as written.
    assertEquals("p {\n  color: maroon;\n}\n@media print {\n  h1 { color: navy; }\n}\n", folder.read("site.css"));
  }

  /** The fix chosen at the caret applies the finding's transform there and writes the page. */
  @Test
  public void aFixAtTheCaretAppliesTheFindingsTransform() throws Exception
  {
    folder.write("a.jsp", "<html><body>\n<form id=\"f1\"><form id=\"f2\"></form></form>\n<p id=\"a\">x</p><p id=\"a\">y</p>\n</body></html>\n");
    String out = run("--at", "a.jsp:2:17", "--fix", "remove-nested-form", "--at", "a.jsp:3:19", "--fix", "generate-unique-id");
    assertTrue(out, out.contains("findings fixed by remove-nested-form: 1") && out.contains("findings fixed by generate-unique-id: 1"));
    // The inner form goes and the outer one stays. The duplicate id becomes "a1".
    assertEquals("<html><body>\n<form id=\"f1\"></form>\n<p id=\"a\">x</p><p id=\"a1\">y</p>\n</body></html>\n", folder.read("a.jsp"));
  }

  /** A preferences page and the compiler's project page (the JSP translator's) store what is typed and pressed there. */
  @Test
  public void thePreferencesAndTheCompilersPageStoreTheirInput() throws Exception
  {
    try
    {
      String out = run("--preferences", "Cascading Style Sheet", "--button", "Custom:", "--input", "preview.html");
      assertTrue(out, out.contains("useCustomPreviewPage=true") && out.contains("customPreviewPageLocation=preview.html"));
    }
    finally
    {
      // Pressing Default Page turns the custom preview off again even if the assertion fails, so
      // later runs do not inherit the custom page.
      run("--preferences", "Cascading Style Sheet", "--button", "Default Page");
    }
    // The button toggles the option. It starts true, as StartTest asserts, so one press gives
    // false.
    String out = run("--properties", "JSP", "--button", "Compile JSP Before Deploying to Integrated WebLogic Server");
    assertTrue(out, out.contains("project properties applied: JspCompilerOptions={jspPreCompile=false}"));
  }
}
