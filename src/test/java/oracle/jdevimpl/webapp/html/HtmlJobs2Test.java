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

/** More page editing jobs of HTML pages (typed markup, referenced files), run from the start. */
public class HtmlJobs2Test
{
  private static final String PAGE = "<html>\n<head><title>T</title><link rel=\"stylesheet\" href=\"style.css\">" +
    "<script src=\"app.js\"></script></head>\n<body>\n<p>hello</p>\n<img src=\"pic.png\">\n</body>\n</html>\n";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File dir;

  private void write(String name, String text) throws Exception
  {
    if (dir == null)
      dir = folder.newFolder("site");
    Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  private String onDisk(String name) throws Exception
  {
    return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
  }

  private String run(String... gestures) throws Exception
  {
    String[] args = new String[gestures.length + 2];
    args[0] = "--project";
    args[1] = dir.getPath();
    System.arraycopy(gestures, 0, args, 2, gestures.length);
    return Main.run(args);
  }

  @Test
  public void insertTypedMarkup() throws Exception
  {
    write("page.html", PAGE);
    run("--at", "page.html:4:5", "--menu", "Insert HTML...", "--input", "<b>x</b>");
    assertTrue(onDisk("page.html"), onDisk("page.html").contains("<p>h<b>x</b>ello</p>"));
  }

  @Test
  public void openReferencedFile() throws Exception
  {
    write("page.html", PAGE);
    write("style.css", "body { color: red }\n");
    String out = run("--at", "page.html:2:35", "--menu", "Open style.css");
    assertTrue(out, out.contains("editor opened on " + new File(dir, "style.css").toURI().toURL()));
    out = run("--at", "page.html:5:3", "--menu", "x");
    assertTrue(out, out.contains("  Open pic.png"));
  }

  @Test
  public void noReferenceOnAParagraph() throws Exception
  {
    write("page.html", PAGE);
    String out = run("--at", "page.html:4:5", "--menu", "x");
    assertFalse(out, out.contains("  Open "));
  }

  @Test
  public void xsqlElementCompletion() throws Exception
  {
    write("q.xsql", "<?xml version=\"1.0\"?>\n<page xmlns:xsql=\"urn:oracle-xsql\">\n  <xsql:\n</page>\n");
    String out = run("--at", "q.xsql:3:9", "--action", "Complete Code");
    assertTrue(out, out.contains("XSQLCompletionInsightProvider): action, delete-request, dml,"));
    assertTrue(out, out.contains(" query, "));
  }
}
