/*
 * Runs the launcher on small pages in a project folder and checks the printed output of jobs that
 * rely on the model's metadata. Quick Doc on a link reads a help page under the ide.home property.
 * The inspector at a page directive shows attribute names in their written case. Complete Code
 * after a bare less-than lists elements for both HTML and JSP pages.
 */
package oracle.jdevimpl.webapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs that rest on the model's metadata and grammars: completion, Quick Doc, directive attributes. */
public class XmlMetadataJobsTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  /**
   * Each test passes only its gestures; the folder rule runs them and returns the text the
   * assertions search.
   */
  private String run(String... args) throws Exception
  {
    return folder.run(args);
  }

  @Test
  public void quickDocOfALinkShowsTheTopicItsMetadataNames() throws Exception
  {
    folder.write("link.html", "<html><body>\n<p><a href=\"x.html\">x</a></p>\n</body></html>\n");
    File home = folder.newFolder("home");
    // The help page goes under home/help, and ide.home is pointed at home for the run so Quick Doc
    // can find it there.
    folder.write("home/help/f1_htmllink_html.html", "<p>A link to another page.</p>\n");
    // The old value is kept so the finally block can restore this JVM-wide property, or clear it
    // when it was unset, leaving later tests unaffected.
    String before = System.getProperty("ide.home");
    System.setProperty("ide.home", home.getPath());
    String out;
    try
    {
      out = run("--at", "link.html:2:6", "--action", "Quick Doc");
    }
    finally
    {
      if (before != null)
        System.setProperty("ide.home", before);
      else
        System.clearProperty("ide.home");
    }
    assertTrue(out, out.contains("A link to another page."));
  }

  @Test
  public void aPageDirectiveKeepsTheCaseOfItsAttributeNames() throws Exception
  {
    folder.write("a.jsp", "<%@ page contentType=\"text/html;charset=UTF-8\" pageEncoding=\"UTF-8\" %>\n" +
                          "<html><body><p>x</p></body></html>\n");
    String out = run("--at", "a.jsp:1:6", "--inspect");
    assertTrue(out, out.contains("  contentType = text/html;charset=UTF-8  [text]\n"));
    assertTrue(out, out.contains("  pageEncoding = UTF-8  [text]\n"));
    assertFalse(out, out.contains("contenttype"));
  }

  @Test
  public void elementCompletionAfterALessThanListsWhatTheGrammarAllowsThere() throws Exception
  {
    folder.write("page.html", "<html><body>\n<ul><\n</ul>\n</body></html>\n");
    folder.write("page.jsp", "<%@ page contentType=\"text/html\" %>\n<html><body>\n<ul><li><\n</li></ul>\n</body></html>\n");
    // Two at/action pairs run in one launch, so the returned text holds both completion lists.
    String out = run("--at", "page.html:2:6", "--action", "Complete Code", "--at", "page.jsp:3:10", "--action", "Complete Code");
    assertTrue(out, out.contains("(oracle.jdevimpl.webapp.html.insight.HtmlCompletionInsightProvider): li\n"));
    // In a JSP page the JSP actions come by the page's prefix, beside the HTML elements a list item holds.
    String jsp = out.substring(out.indexOf("JspCompletionInsightProvider): "));
    // The substring starts at the JSP provider's label, so only its list is checked. ",
    // jsp:useBean, kbd, " shows the prefixed action sorted among element names. The next assertion
    // rules out html and an unprefixed useBean.
    assertTrue(jsp, jsp.contains(", jsp:useBean, kbd, "));
    assertFalse(jsp, jsp.contains(" html,") || jsp.contains(" useBean"));
  }
}
