/*
 * Runs Main.run on a ProjectFolder and checks features that need the host's language services:
 * class names gathered from a page's linked and inline style sheets, EL completion, navigation to
 * a Java declaration, and moving a style sheet. Each test names a page right after --project so
 * that it is opened. It then places the caret with --at and runs an editor action or a property
 * editor. Results come from the printed output or from the files rewritten on disk.
 */
package oracle.jdevimpl.webapp;

import static org.junit.Assert.assertTrue;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;

/** Jobs that rest on the host's language services: a page's style classes, EL over Java classes, Go to Declaration, style sheet refactoring. */
public class LanguageStandInsTest
{
  /**
   * Unlike the other start tests, this class has no Timeout rule.
   */
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Test
  public void theClassEditorOffersTheClassesOfThePagesStyleSheets() throws Exception
  {
    // main.css gives the classes new and sale, sale through p.sale, and the inline style element
    // gives big; all three must be offered.
    folder.write("main.css", ".new { color: red; }\np.sale { font-weight: bold; }\n");
    folder.write("page.html", "<html><head><link rel=\"stylesheet\" href=\"main.css\">\n" +
                 "<style>.big { font-size: 20px; }</style></head>\n<body>\n<p class=\"x\">hi</p>\n</body></html>\n");
    // Each --input types a class name and the > button moves it into the chosen list; taken in
    // order, the attribute becomes x sale new big, after the existing x.
    String out = Main.run("--project", folder.getRoot().getPath(), "page.html", "--at", "page.html:4:5",
                          "--edit", "class", "--input", "sale", "--button", ">", "--input", "new", "--button", ">",
                          "--input", "big", "--button", ">");
    assertTrue(out, folder.read("page.html").contains("<p class=\"x sale new big\">"));
  }

  @Test
  public void elCompletesAJdkBeansPropertiesAndAFunctionAfterItsPrefix() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>\n");
    folder.write("public_html/d.jsp", "<%@ taglib uri=\"http://java.sun.com/jsp/jstl/functions\" prefix=\"fn\" %>\n" +
                 "<jsp:useBean id=\"today\" class=\"java.util.Date\"/>\n<p>${today.}</p>\n<p>${fn:len}</p>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/d.jsp",
                          "--at", "public_html/d.jsp:3:12", "--action", "Complete Code",
                          "--at", "public_html/d.jsp:4:12", "--action", "Complete Code");
    // The properties come in alphabetical order, and the function is shown with its full
    // signature.
    assertTrue(out, out.contains("): date, day, hours, minutes, month, seconds, time, timezoneOffset, year\n") &&
               out.contains("): int length(java.lang.Object)\n"));
  }

  @Test
  public void goToDeclarationOpensAProjectClassAtItsDeclarationAndSaysWhenANameDoesNotResolve() throws Exception
  {
    // In Shop.java the name greet starts 57 characters in: 14 for the package line, 20 for the
    // class line, then 23 for the indent, public, static and String with their spaces.
    folder.write("src/demo/Shop.java", "package demo;\npublic class Shop {\n  public static String greet() { return \"hi\"; }\n}\n");
    folder.write("public_html/s.jsp", "<html><body>\n<%= demo.Shop.greet() %>\n<%= nowhere.Ghost.vanish() %>\n</body></html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/s.jsp",
                          "--at", "public_html/s.jsp:2:17", "--action", "Go to Declaration",
                          "--at", "public_html/s.jsp:3:20", "--action", "Go to Declaration");
    assertTrue(out, out.contains("/src/demo/Shop.java at offset 57\n") &&
               out.contains("nowhere.Ghost.vanish does not resolve\n"));
  }

  @Test
  public void movingAStyleSheetFromAPageKeepsItsOwnImportPointingAtItsFile() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>\n");
    folder.write("public_html/css/main.css", "@import url(base.css);\n.new { color: red }\n");
    folder.write("public_html/css/base.css", ".sale { color: blue }\n");
    folder.write("public_html/index.html", "<html><head><link rel=\"stylesheet\" href=\"css/main.css\"></head></html>\n");
    // The destination folder is made before the Move runs.
    new java.io.File(folder.getRoot(), "public_html/styles").mkdirs();
    Main.run("--project", folder.getRoot().getPath(), "public_html/index.html",
             "--at", "public_html/index.html:1:45", "--action", "Move", "--input", "../styles/main.css");
    // The link follows the moved sheet, and its import of base.css, which stayed in css, becomes
    // the root-relative path /css/base.css.
    assertTrue(folder.read("public_html/index.html").contains("href=\"styles/main.css\""));
    assertTrue(folder.read("public_html/styles/main.css").startsWith("@import url(/css/base.css);"));
  }
}
