/*
 * Writes small JSP and HTML pages into the project folder, runs the IDE on them with the caret
 * placed by --at, and checks the tool tip, the usages printed by Find Usages and the files
 * rewritten by Rename. Each usage prints as a page's file URL, a character offset from the start
 * of the file and a length; url builds the same URL for comparison. site writes the three pages
 * the link tests share.
 */
package oracle.jdevimpl.webapp.xdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The web references (the metadata's reference factories) and the JSP parameter insight, run from the start. */
public class WebReferencesTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(300);

  /**
   * Builds the file URL string for a path under the project root, in the form the usage lines are
   * compared against.
   */
  private String url(String name) throws Exception
  {
    return new File(folder.getRoot(), name).toURI().toURL().toString();
  }

  /** Two pages linking to b.jsp (including it, with a fragment, forwarding by its web-app path) and b.jsp. */
  private void site() throws Exception
  {
    folder.write("public_html/a.jsp", "<html><body>\n<a href=\"b.jsp\">b</a>\n<jsp:include page=\"b.jsp\"/>\n</body></html>\n");
    folder.write("public_html/b.jsp", "<html><body>\n<p>b</p>\n</body></html>\n");
    // c.jsp links to b.jsp through ../ with a #x fragment, links back to a.jsp, and forwards by
    // the web-app path /b.jsp, whose value starts at offset 87.
    folder.write("public_html/sub/c.jsp", "<html><body>\n<a href=\"../b.jsp#x\">to b</a> <a href=\"../a.jsp\">a</a>\n" +
          "<jsp:forward page=\"/b.jsp\"/>\n</body></html>\n");
  }

  @Test
  public void theCaretInATagShowsItsAttributesAsTheEditorsToolTip() throws Exception
  {
    folder.write("public_html/p.jsp", "<html><body>\n<jsp:useBean id=\"x\" />\n</body></html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/p.jsp", "--at", "public_html/p.jsp:2:20");
    assertTrue(out, out.contains("tool tip: jsp:useBean id=\"x\""));
  }

  @Test
  public void findUsagesOfALinkListsEveryPageLinkingToTheSameFile() throws Exception
  {
    site();
    // The caret at 2:12 is offset 24, inside the href value b.jsp that spans offsets 22 to 26.
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/a.jsp",
                          "--at", "public_html/a.jsp:2:12", "--menu", "Find Usages");
    assertTrue(out, out.contains("usage: " + url("public_html/a.jsp") + " offset 22 length 5"));
    assertTrue(out, out.contains("usage: " + url("public_html/a.jsp") + " offset 54 length 5"));
    // The c.jsp link's length of 10 covers ../b.jsp#x, fragment included; the forward's /b.jsp is
    // 6 characters long.
    assertTrue(out, out.contains("usage: " + url("public_html/sub/c.jsp") + " offset 22 length 10"));
    assertTrue(out, out.contains("usage: " + url("public_html/sub/c.jsp") + " offset 87 length 6"));
    assertFalse(out, out.contains("c.jsp offset 48"));
  }

  @Test
  public void renameOfALinkRenamesTheFileAndRewritesEveryLinkToIt() throws Exception
  {
    site();
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/a.jsp",
                          "--at", "public_html/a.jsp:2:12", "--action", "Rename", "--input", "d.jsp");
    // The four usages are a.jsp's link and include and c.jsp's link and forward; the file itself
    // is renamed as well.
    assertTrue(out, out.contains("4 usages updated"));
    assertTrue(new File(folder.getRoot(), "public_html/d.jsp").exists());
    assertFalse(new File(folder.getRoot(), "public_html/b.jsp").exists());
    assertEquals("<html><body>\n<a href=\"d.jsp\">b</a>\n<jsp:include page=\"d.jsp\"/>\n</body></html>\n",
                 folder.read("public_html/a.jsp"));
    // The fragment and the ../ prefix stay, the absolute /d.jsp form stays absolute, and the link
    // to a.jsp is untouched.
    assertTrue(folder.read("public_html/sub/c.jsp"), folder.read("public_html/sub/c.jsp").contains(
      "<a href=\"../d.jsp#x\">to b</a> <a href=\"../a.jsp\">a</a>\n<jsp:forward page=\"/d.jsp\"/>"));
  }

  @Test
  public void aLinkToAnAnchorOfThePageMakesNoReference() throws Exception
  {
    // href #top points within the same page, so Find Usages at 2:12, inside top, must print no
    // usage line.
    folder.write("public_html/f.html", "<html><body>\n<a href=\"#top\">top</a>\n</body></html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/f.html",
                          "--at", "public_html/f.html:2:12", "--action", "Find Usages");
    assertFalse(out, out.contains("usage: "));
  }

  @Test
  public void aBeanNameListsAndRenamesTheUseBeanIdOfItsPageAndNoOtherBean() throws Exception
  {
    folder.write("public_html/p.jsp", "<html><body>\n<jsp:useBean id=\"cart\" class=\"java.util.ArrayList\"/>\n" +
          "<jsp:getProperty name=\"cart\" property=\"empty\"/>\n<jsp:useBean id=\"other\" class=\"java.util.Date\"/>\n</body></html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/p.jsp",
                          "--at", "public_html/p.jsp:3:25", "--action", "Find Usages");
    assertTrue(out, out.contains("usage: " + url("public_html/p.jsp") + " offset 30 length 4"));
    // The two usages are the useBean id at 30 and the getProperty name at 89; the bean other must
    // not be listed.
    assertTrue(out, out.contains("usage: " + url("public_html/p.jsp") + " offset 89 length 4"));
    // A second run renames the same bean to basket from the same caret.
    out = Main.run("--project", folder.getRoot().getPath(), "public_html/p.jsp",
                   "--at", "public_html/p.jsp:3:25", "--action", "Rename", "--input", "basket");
    // Only the two cart names change; the id other is left as it was.
    assertTrue(out, out.contains("renamed cart to basket: 2 usages updated"));
    assertEquals("<html><body>\n<jsp:useBean id=\"basket\" class=\"java.util.ArrayList\"/>\n" +
                 "<jsp:getProperty name=\"basket\" property=\"empty\"/>\n<jsp:useBean id=\"other\" class=\"java.util.Date\"/>\n</body></html>\n",
                 folder.read("public_html/p.jsp"));
  }

  @Test
  public void renameOfABeanInAnExpressionRenamesItsUseBeanIdAndTheOtherNamesOfIt() throws Exception
  {
    folder.write("public_html/q.jsp", "<html><body>\n<jsp:useBean id=\"cart\" class=\"java.util.ArrayList\"/>\n" +
          "<a href=\"${cart}\">x</a>\n<p>${cart.size}</p>\n<jsp:setProperty name=\"cart\" property=\"*\"/>\n</body></html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "public_html/q.jsp", "--at", "public_html/q.jsp:4:7",
                          "--action", "Find Usages", "--at", "public_html/q.jsp:3:13", "--action", "Rename", "--input", "basket");
    assertTrue(out, out.contains("usage: " + url("public_html/q.jsp") + " offset 95 length 4"));
    // The four usages are the useBean id, both expressions and the setProperty name.
    assertTrue(out, out.contains("renamed cart to basket: 4 usages updated"));
    assertEquals("<html><body>\n<jsp:useBean id=\"basket\" class=\"java.util.ArrayList\"/>\n" +
                 "<a href=\"${basket}\">x</a>\n<p>${basket.size}</p>\n<jsp:setProperty name=\"basket\" property=\"*\"/>\n</body></html>\n",
                 folder.read("public_html/q.jsp"));
  }
}
