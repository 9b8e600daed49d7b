/*
 * Writes a one-line form into a temporary folder, asks the launcher for Complete Code at two
 * positions, and checks that the printed lists hold the enumerated values in upper case.
 */
package oracle.jdevimpl.webapp.html;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.ideimpl.launch.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Completion in an attribute value lists the values the HTML DTD enumerates for it. */
public class AttributeValueCompletionTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void anEnumeratedAttributeValueCompletesToItsValues() throws Exception
  {
    File page = new File(folder.getRoot(), "v.html");
    Files.write(page.toPath(), "<html><body>\n<form method=\"\"><input type=\"\"></form>\n</body></html>\n"
                .getBytes("UTF-8"));
    String out = Main.run("--project", folder.getRoot().getPath(), "v.html",
                          "--at", "v.html:2:15", "--action", "Complete Code",
                          "--at", "v.html:2:30", "--action", "Complete Code");
    assertTrue(out, out.contains("HtmlCompletionInsightProvider): GET, POST\n") &&
               out.contains("): BUTTON, CHECKBOX, FILE, HIDDEN, IMAGE, PASSWORD, RADIO, RESET, SUBMIT, TEXT\n"));
  }
}
