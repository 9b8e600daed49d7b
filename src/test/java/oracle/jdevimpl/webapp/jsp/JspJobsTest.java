/*
 * Runs JSP jobs end to end, mostly through onPage, which writes one page into the ProjectFolder,
 * opens it with the project and performs the gestures. Each test checks either the output string
 * Main.run returns or files read back from the folder. The tests cover make, audit, completion,
 * navigation, debug, run, templates, structure and attribute edits. The template-expansion test
 * calls Main.run itself, because it must set ide.system.dir around the run.
 */
package oracle.jdevimpl.webapp.jsp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The JSP jobs, run from the start with the user's gestures on pages the tests write. */
public class JspJobsTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * The longest limit in these suites, since a single run here may compile pages or start a
   * debugger.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(300);

  private String root()
  {
    return folder.getRoot().getPath();
  }

  /** Writes the page, opens it in the project and performs the gestures on it. */
  private String onPage(String page, String text, String... gestures) throws Exception
  {
    folder.write(page, text);
    String[] args = new String[gestures.length + 3];
    args[0] = "--project";
    args[1] = root();
    args[2] = page;
    System.arraycopy(gestures, 0, args, 3, gestures.length);
    return Main.run(args);
  }

  @Test
  public void makeCompilesThePageWithAppcAndReportsItsJavaErrorAtThePageLine() throws Exception
  {
    String out = onPage("public_html/bad.jsp", "<%@ page contentType=\"text/html\" %>\n<html><body>\n<% int x = y; %>\n</body></html>\n",
                        "--action", "Make");
    assertTrue(out, out.contains("error " + new File(root(), "public_html/bad.jsp").getCanonicalPath() +
                                 ":3:1: y cannot be resolved to a variable"));
    assertTrue(out, out.contains("make: 1 errors"));
  }

  @Test
  public void makeReportsAPageSyntaxErrorAtItsLineAndColumn() throws Exception
  {
    String out = onPage("public_html/use.jsp", "<html><body>\n<jsp:useBean id=\"a\" />\n</body></html>\n", "--action", "Make");
    assertTrue(out, out.contains("public_html/use.jsp:2:0: "));
  }

  @Test
  public void makeCompilesAPageGivenAJstlTagWithTheProjectsJstlLibrary() throws Exception
  {
    String out = onPage("public_html/index.jsp", "<html>\n<body>\n<p>x</p>\n</body>\n</html>\n",
                        "--at", "public_html/index.jsp:3:4", "--insert", "{http://java.sun.com/jsp/jstl/core}out",
                        "--at", "public_html/index.jsp:3:5", "--set", "value=x", "--action", "Make");
    assertTrue(out, out.contains("make: 0 errors"));
    // A successful make must also leave the compiled page class at this path under classes.
    assertTrue(new File(root(), "classes/.wlsjsps/org/apache/jsp/index_jsp.class").exists());
  }

  @Test
  public void auditReportsNestedFormsBadElAnUnusedTaglibADuplicateIdAndAJavaErrorWithTheirFixes() throws Exception
  {
    // Each problem sits on its own line: the unused prefix on 2, the nested form on 4, the bad EL
    // on 5, the undeclared y on 6 and the duplicate id on 7.
    String out = onPage("public_html/a.jsp", "<%@ page contentType=\"text/html\" %>\n" +
                        "<%@ taglib uri=\"http://java.sun.com/jsp/jstl/core\" prefix=\"c\" %>\n<html><body>\n" +
                        "<form id=\"f1\"><form id=\"f2\"></form></form>\n<p title=\"${a +* b}\">z</p>\n" +
                        "<% int x = y; %>\n<p id=\"a\">x</p><p id=\"a\">y</p>\n</body></html>\n",
                        "--at", "public_html/a.jsp:4:2", "--action", "Audit");
    assertTrue(out, out.contains("audit: nested-form-tags error 4:15 form \"form\" \"form\" fix: remove-nested-form"));
    assertTrue(out, out.contains("audit: el-syntax error 5:4 title \"Encountered \"*\""));
    assertTrue(out, out.contains("audit: prefix-declared-in-taglib-but-not-used warning 2:1 jsp:directive.taglib \"c\" fix: remove-unused-taglib"));
    assertTrue(out, out.contains("audit: translator-errors error 6:12  \"cannot find symbol"));
    // Each finding is matched by rule id, severity, line:column and, where the rule has one, its
    // remove or generate transform.
    assertTrue(out, out.contains("audit: duplicate-id warning 7:16 p \"a\" fix: generate-unique-id"));
  }

  @Test
  public void theNestedFormFixKeepsTheInnerFormsContent() throws Exception
  {
    String out = onPage("public_html/n.jsp", "<%@ page contentType=\"text/html\" %>\n<html><body>\n" +
                        "<form id=\"f1\"><form id=\"f2\"><input name=\"q\"/>text</form></form>\n</body></html>\n",
                        "--at", "public_html/n.jsp:3:16", "--fix", "remove-nested-form");
    assertTrue(out, out.contains("findings fixed by remove-nested-form: 1"));
    String page = folder.read("public_html/n.jsp");
    // Removing the inner form must keep its input and text inside the outer form.
    assertTrue(page, page.contains("<form id=\"f1\"><input name=\"q\"/>text</form>"));
  }

  @Test
  public void theStructureOfAJspxPageShowsTheElementAfterAScriptlet() throws Exception
  {
    String out = onPage("public_html/s.jspx", "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\">\n" +
                        "<p><jsp:scriptlet>int i = 0;</jsp:scriptlet><b>x</b><i>y</i></p>\n</jsp:root>\n", "--structure");
    // Elements after the scriptlet (b and i) must still appear, in document order.
    assertTrue(out, out.contains("structure (oracle.jdevimpl.webapp.jsp.JspAddin$JspCodeExplorer): jsp:root, p, jsp:scriptlet, b, i\n"));
  }

  @Test
  public void auditFindsNoTranslatorErrorAfterAScriptletEndingInALineComment() throws Exception
  {
    // The scriptlet's code ends with a // comment right before %>; the expression on the next line
    // must still translate, so no translator-errors finding may appear.
    String out = onPage("public_html/lc.jsp", "<%@ page contentType=\"text/html\" %>\n<html><body>\n" +
                        "<% int x = 1; // one %>\n<p><%= x %></p>\n</body></html>\n",
                        "--at", "public_html/lc.jsp:3:2", "--action", "Audit");
    assertFalse(out, out.contains("translator-errors"));
  }

  @Test
  public void completeCodeAfterTheDirectiveOpenerListsTheDirectives() throws Exception
  {
    String out = onPage("public_html/c.jsp", "<html><body>\n<%@  %>\n</body></html>\n",
                        "--at", "public_html/c.jsp:2:5", "--action", "Complete Code");
    assertTrue(out, out.contains("completion (oracle.jdevimpl.webapp.jsp.insight.JspCompletionInsightProvider): include, page, taglib"));
  }

  @Test
  public void elCompletionInAnAttributeOffersTheUseBeanVariable() throws Exception
  {
    String out = onPage("public_html/e.jsp", "<html><body>\n<jsp:useBean id=\"cart\" class=\"java.util.Date\" />\n" +
                        "<p title=\"${ca}\">x</p>\n</body></html>\n",
                        "--at", "public_html/e.jsp:3:15", "--action", "Complete Code");
    assertTrue(out, out.contains("completion (oracle.jdevimpl.webapp.jsp.insight.JspCompletionInsightProvider): cart\n"));
  }

  @Test
  public void completionInAScriptletOffersTheClassesOfAWholeImportedSqlPackage() throws Exception
  {
    // The scriptlet's "Conn" ends at column 7, so the caret at column 8 completes that prefix from
    // the imported package.
    String out = onPage("public_html/q.jsp", "<%@ page import=\"java.sql.*\"%>\n<html><body>\n<% Conn %>\n</body></html>\n",
                        "--at", "public_html/q.jsp:3:8", "--action", "Complete Code");
    // The newline right after ConnectionBuilder means these two names, in this order, are all that
    // is offered.
    assertTrue(out, out.contains("completion (oracle.jdevimpl.webapp.jsp.insight.JspCompletionInsightProvider): Connection, ConnectionBuilder\n"));
  }

  @Test
  public void goToDeclarationFromAnExpressionReachesTheScriptletsVariable() throws Exception
  {
    String out = onPage("public_html/g.jsp", "<html><body>\n<% String name = \"x\"; %>\n<p><%= name.length() %></p>\n</body></html>\n",
                        "--at", "public_html/g.jsp:3:9", "--action", "Go to Declaration");
    assertTrue(out, out.contains("declaration of name at offset 23"));
  }

  @Test
  public void goToDeclarationInAUseBeansClassOpensTheClass() throws Exception
  {
    folder.write("src/store/Product.java", "package store;\npublic class Product {}\n");
    // Column 39 lies in "Product" inside the class attribute value.
    String out = onPage("public_html/u.jsp", "<jsp:useBean id=\"item\" class=\"store.Product\" />\n",
                        "--at", "public_html/u.jsp:1:39", "--action", "Go to Declaration");
    // In Product.java, "package store;\n" is 15 characters and "public class " is 13, so the class
    // name starts at offset 28.
    assertTrue(out, out.contains("declaration of Product in file:") && out.contains("/src/store/Product.java at offset 28\n"));
  }

  @Test
  public void debugStopsInThePagesClassAndTheSourceFinderFindsThePage() throws Exception
  {
    String out = onPage("public_html/sub/p.jsp", "<html><body><% int x = 3; %><%= x %></body></html>\n", "--action", "Debug");
    // The page lives in a subfolder, so the stop must be reported with the path relative to
    // public_html and the page's file URI.
    assertTrue(out, out.contains("debugger stopped in p_jsp.class (sub/p.jsp): source " +
                                 new File(root(), "public_html/sub/p.jsp").getCanonicalFile().toURI()));
  }

  @Test
  public void runAppendsTheDesignTimeParametersToThePageUrl() throws Exception
  {
    // The leading HTML comment carries design-time parameters, and Run must add them to the page
    // URL.
    String out = onPage("public_html/dt.jsp", "<!--oracle-jdev-comment:dt-params:id=3&flag-->\n<html><body>${param.id}</body></html>\n",
                        "--action", "Run");
    // A parameter written without a value, like flag, ends up in the URL as "flag=".
    assertTrue(out, out.contains(": http://localhost/dt.jsp?id=3&flag=\n"));
  }

  @Test
  public void aJspTemplateOpensAsATemplateAndAPageIsMadeFromIt() throws Exception
  {
    // Opening the .jjt file must pick the template node, and the wizard then writes a page made
    // from it.
    String out = onPage("public_html/layout.jjt", "<%@ page contentType=\"text/html\" %>\n<html><body><h1>Site</h1></body></html>\n",
                        "--wizard", "jsp-based-template");
    assertTrue(out, out.contains("as oracle.jdevimpl.webapp.template.JspTemplateSourceNode"));
    String page = folder.read("public_html/untitled1.jsp");
    // The new page must hold the template's content and a TemplateBased marker naming layout.jjt.
    assertTrue(page, page.contains("<h1>Site</h1>") && page.contains("TemplateBased name=\"layout.jjt\""));
  }

  @Test
  public void applyTemplateFromTheEditorMenuMakesThePageTemplateBased() throws Exception
  {
    folder.write("public_html/layout.jjt", "<%@ page contentType=\"text/html\" %>\n<html><body><h1>Site</h1></body></html>\n");
    String out = onPage("public_html/page.jsp", "<%@ page contentType=\"text/html\" %>\n<html><body>\n<p>mine</p>\n</body></html>\n",
                        "--at", "public_html/page.jsp:3:2", "--menu", "Apply Template");
    assertTrue(out, out.contains("fired menu item Apply Template"));
    String page = folder.read("public_html/page.jsp");
    assertTrue(page, page.contains("<h1>Site</h1>") && page.contains("TemplateBased name=\"layout.jjt\""));
  }

  @Test
  public void expandTemplateFillsTheShortcutBeforeTheCaretWithAUniqueId() throws Exception
  {
    // Two templates: para, which applies to classic JSP pages and fills id through a processor
    // with the parameter para and text with the default Hello, and jsf, which applies to a JSF
    // context.
    folder.write("system/code-templates.xml", "<code-templates><template shortcut=\"para\" " +
          "context=\"oracle.jdevimpl.webapp.common.template.JspClassicContextRecognizer\">" +
          "<variable name=\"id\" processor=\"oracle.jdevimpl.webapp.common.template.FacesUniqueIDVariableProcessor\" parameter=\"para\"/>" +
          "<variable name=\"text\" default=\"Hello\"/><code>&lt;p id=\"$id$\"&gt;$text$$end$&lt;/p&gt;</code></template>" +
          "<template shortcut=\"jsf\" context=\"oracle.jdevimpl.webapp.common.template.JsfContextRecognizer\"><code>x</code></template>" +
          "</code-templates>");
    folder.write("public_html/t.jsp", "<%@ page contentType=\"text/html\" %>\n<html><body>\n<p id=\"para1\">x</p>\npara\n</body></html>\n");
    // The old ide.system.dir value is kept so that the finally block can restore it, or clear it
    // if it was unset.
    String old = System.getProperty("ide.system.dir");
    System.setProperty("ide.system.dir", new File(root(), "system").getPath());
    String out;
    try
    {
      out = Main.run("--project", root(), "public_html/t.jsp", "--at", "public_html/t.jsp:4:5", "--action", "Expand Template");
    }
    finally
    {
      if (old == null)
        System.clearProperty("ide.system.dir");
      else
        System.setProperty("ide.system.dir", old);
    }
    // Only para may be offered on this classic JSP page; jsf must not be.
    assertTrue(out, out.contains("templates: [para]"));
    String page = folder.read("public_html/t.jsp");
    // The expansion must replace the shortcut line with a paragraph whose id is para0 and whose
    // text is the default Hello.
    assertTrue(page, page.contains("\n<p id=\"para0\">Hello</p>\n"));
    assertFalse(page, page.contains("\npara\n"));
  }

  @Test
  public void anAttributeSetInAJspDocumentWithoutADeclarationIsWrittenInUtf8() throws Exception
  {
    String out = onPage("public_html/u.jspx", "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.0\">" +
                        "<html><body><p title=\"x\">caf\u00e9</p></body></html></jsp:root>\n",
                        "--at", "public_html/u.jspx:1:90", "--set", "title=n\u00e9e");
    assertTrue(out, out.contains("saved file:"));
    String page = folder.read("public_html/u.jspx");
    // The reread page must show both the new accented value and the accented text that was already
    // there, unchanged.
    assertTrue(page, page.contains("<p title=\"n\u00e9e\">caf\u00e9</p>"));
  }
}
