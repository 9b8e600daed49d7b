/*
 * Runs the launcher on a JSP page with the caret in a p element's title attribute, picks the
 * text-resource menu item and types a value. It then reads the bundle and the page back.
 * textToBundle builds the project folder, its src folder and an optional bundle before the run,
 * and read resolves paths against that folder.
 */
package oracle.jdevimpl.webapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ideimpl.launch.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Text of a translatable attribute moved to the project's resource bundle, run from the start. */
public class ResourceBundleJobTest
{
  /**
   * Binds prefix f to the JSF core library, whose loadBundle element the tests look for.
   */
  private static final String TAGLIB = "<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\"%>";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File dir;

  private String read(String name) throws Exception
  {
    return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
  }

  /** Writes the page (and the project's bundle when given), then moves the title's text to the bundle. */
  private void textToBundle(String page, String bundle, String typed) throws Exception
  {
    // TemporaryFolder.newFolder with a name fails if the folder exists, so textToBundle can run
    // only once per test.
    dir = folder.newFolder("shop");
    new File(dir, "src").mkdirs();
    if (bundle != null)
      Files.write(new File(dir, "src/shopBundle.properties").toPath(), bundle.getBytes(StandardCharsets.UTF_8));
    Files.write(new File(dir, "page.jsp").toPath(), page.getBytes(StandardCharsets.UTF_8));
    Main.run("--project", dir.getPath(), "page.jsp", "--at", "page.jsp:3:5",
             "--menu", "Select Text Resource for Title...", "--input", typed);
  }

  @Test
  public void titleTextToNewBundleKey() throws Exception
  {
    // With no bundle file present, the key is made from the typed text, "Hello there" giving
    // HELLO_THERE. The page also gains a loadBundle naming shopBundle.
    textToBundle(TAGLIB + "\n<html><body>\n<p title=\"Hello\">hi</p>\n</body></html>\n", null, "Hello there");
    assertTrue(read("src/shopBundle.properties").contains("HELLO_THERE=Hello there"));
    String page = read("page.jsp");
    assertTrue(page, page.contains("<f:loadBundle basename=\"shopBundle\" var=\"shopBundle\"/>"));
    assertTrue(page, page.contains("<p title=\"#{shopBundle.HELLO_THERE}\">"));
  }

  @Test
  public void dottedKeyOfThePagesLoadBundleIsUsedInBracketForm() throws Exception
  {
    String page = TAGLIB + "<f:loadBundle basename=\"shopBundle\" var=\"msg\"/>\n<html><body>\n" +
      "<p title=\"Hi\">hi</p>\n</body></html>\n";
    // The bundle already maps page.title to Hello. The page refers to it through its own var msg
    // in bracket form.
    textToBundle(page, "page.title=Hello\n", "Hello");
    String result = read("page.jsp");
    assertTrue(result, result.contains("<p title=\"#{msg['page.title']}\">"));
    // Splitting on loadBundle gives one more piece than there are occurrences, so 1 means no
    // second loadBundle was added.
    assertEquals(result, 1, result.split("loadBundle").length - 1);
  }
}
