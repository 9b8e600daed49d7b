/*
 * Builds a two-page site, runs Find in Files twice through the launcher, once for the word pears
 * and once for <table, and checks where index.html's hit appears in the combined output.
 */
package oracle.jdevimpl.webapp.html;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ideimpl.launch.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The search index of HTML pages, queried from the start with the IDE's Find in Files command. */
public class SearchIndexTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void pageFoundByKeywordAndByElement() throws Exception
  {
    File dir = folder.newFolder("site");
    Files.write(new File(dir, "index.html").toPath(),
                "<html><body><p>Apples and pears</p><table><tr><td>a</td></tr></table></body></html>\n"
                .getBytes(StandardCharsets.UTF_8));
    Files.write(new File(dir, "other.html").toPath(),
                "<html><body><p>Other page</p></body></html>\n".getBytes(StandardCharsets.UTF_8));
    String out = Main.run("--project", dir.getPath(), "index.html", "other.html",
                          "--action", "Find in Files", "--input", "pears",
                          "--action", "Find in Files", "--input", "<table");
    String index = "found: " + new File(dir, "index.html").toURI().toURL();
    // The echo of the second query splits the output: index.html must be found before it, for the
    // keyword, and again after it, for the element, while other.html is never found.
    int second = out.indexOf("typed \"<table\"");
    assertTrue(out, out.indexOf(index) >= 0 && out.indexOf(index) < second);
    assertTrue(out, out.indexOf(index, second) > second);
    assertFalse(out, out.contains("found: " + new File(dir, "other.html").toURI().toURL()));
  }
}
