package oracle.jdevimpl.webapp.html;

import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import oracle.ideimpl.launch.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Page editing jobs of HTML pages (reset size, cell type, hierarchy bar), run from the start. */
public class HtmlJobs3Test
{
  private static final String PAGE = "<html>\n<body>\n<table width=\"300\">\n<tr><td>a</td><td>b</td></tr>\n</table>\n" +
    "<img src=\"pic.png\" width=\"30\" height=\"20\">\n</body>\n</html>\n";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File page() throws Exception
  {
    return page(PAGE);
  }

  private File page(String text) throws Exception
  {
    File dir = folder.newFolder("site");
    File page = new File(dir, "page.html");
    Files.write(page.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return page;
  }

  private String run(File page, String... gestures) throws Exception
  {
    String[] args = new String[gestures.length + 2];
    args[0] = "--project";
    args[1] = page.getParent();
    System.arraycopy(gestures, 0, args, 2, gestures.length);
    return Main.run(args);
  }

  private static String onDisk(File page) throws Exception
  {
    return new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void resetSize() throws Exception
  {
    File page = page();
    ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", new File(page.getParentFile(), "pic.png"));
    run(page, "--at", "page.html:6:3", "--action", "webapp.dt.reset.size", "--at", "page.html:3:3", "--action",
        "webapp.dt.reset.size");
    String text = onDisk(page);
    assertTrue(text, text.contains("<img src=\"pic.png\" width=\"3\" height=\"2\">") && text.contains("<table>"));
  }

  @Test
  public void changeCellType() throws Exception
  {
    File page = page();
    run(page, "--at", "page.html:4:10", "--menu", "Table/Change to Header Cell", "--at", "page.html:4:23", "--menu",
        "Table/Change to Header Cell");
    assertTrue(onDisk(page), onDisk(page).contains("<tr><th>a</th><th>b</th></tr>"));
    run(page, "--at", "page.html:4:10", "--menu", "Table/Change to Data Cell");
    assertTrue(onDisk(page), onDisk(page).contains("<tr><td>a</td><th>b</th></tr>"));
  }

  @Test
  public void splitCell() throws Exception
  {
    File page = page();
    run(page, "--at", "page.html:4:10", "--menu", "Table/Split Cell...", "--input", "3");
    assertTrue(onDisk(page), onDisk(page).contains("<tr><td>a</td><td></td><td></td><td>b</td></tr>"));
  }

  @Test(timeout = 120000)
  public void insertColumnBesideAShorterRow() throws Exception
  {
    File page = page("<html>\n<body>\n<table>\n<tr><td>a</td><td>b</td></tr><tr><td>c</td></tr>\n</table>\n</body>\n</html>\n");
    run(page, "--at", "page.html:4:19", "--menu", "Table/Insert Column");
    assertTrue(onDisk(page), onDisk(page).contains("<tr><td>a</td><td></td><td>b</td></tr><tr><td>c</td></tr>"));
  }

  @Test
  public void deleteRowOfACellSpanningTwoColumns() throws Exception
  {
    File page = page("<html>\n<body>\n<table>\n<tr><td rowspan=\"3\" colspan=\"2\">a</td><td>b</td></tr><tr><td>c</td></tr><tr><td>d</td></tr>\n</table>\n</body>\n</html>\n");
    run(page, "--at", "page.html:4:43", "--menu", "Table/Delete Row");
    assertTrue(onDisk(page), onDisk(page).contains("<table>\n<tr><td rowspan=\"2\" colspan=\"2\">a</td><td>c</td></tr><tr><td>d</td></tr>\n</table>"));
  }

  @Test
  public void hierarchyBar() throws Exception
  {
    String out = run(page(), "--at", "page.html:4:10");
    assertTrue(out, out.contains("hierarchy bar: #document html > body > table > tr > td"));
  }
}
