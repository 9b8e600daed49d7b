/*
 * Runs HTML page jobs end to end: a test writes pages into a temporary "site" folder, gives that
 * folder to Main.run as the project along with gestures, and checks the returned output or the
 * page read back from disk. There are two sets of helpers. write, onDisk(String) and
 * run(String...) share the dir field. page, run(File, ...) and onDisk(File) each make their own
 * "site" folder holding page.html. A test uses only one set, because both create a folder named
 * "site", and TemporaryFolder.newFolder throws if the folder already exists. Some tests also go
 * past Main.run to the explorer, the XML model or the node classes, using the project from
 * Main.start().
 */
package oracle.jdevimpl.webapp.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.explorer.Explorer;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ideimpl.launch.Main;
import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdevimpl.webapp.html.audit.HtmlErrorAnalyzer;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The page editing jobs of HTML pages, run from the start with the user's gestures. */
public class HtmlJobsTest
{
  private static final String PAGE = "<html>\n<head><title>Page</title></head>\n<body>\n" +
    "<p>Hello <img src=\"pic.png\" width=\"40\" height=\"30\"></p>\n" +
    "<table border=\"1\"><tr><td>a</td><td>b</td></tr></table>\n</body>\n</html>\n";

  private static final String LINKED_PAGE = "<html>\n<head><title>T</title><link rel=\"stylesheet\" href=\"style.css\">" +
    "<script src=\"app.js\"></script></head>\n<body>\n<p>hello</p>\n<img src=\"pic.png\">\n</body>\n</html>\n";

  private static final String TABLE_PAGE = "<html>\n<body>\n<table width=\"300\">\n<tr><td>a</td><td>b</td></tr>\n</table>\n" +
    "<img src=\"pic.png\" width=\"30\" height=\"20\">\n</body>\n</html>\n";

  @org.junit.Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File dir;

  /**
   * The "site" folder is created on the first call, so every later write in the same test lands in
   * the same dir.
   */
  private String write(String name, String text) throws Exception
  {
    if (dir == null)
      dir = folder.newFolder("site");
    Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    return name;
  }

  private String onDisk(String name) throws Exception
  {
    return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
  }

  /**
   * dir is set only by write, so write must come before run.
   */
  private String run(String... gestures) throws Exception
  {
    String[] args = new String[gestures.length + 2];
    args[0] = "--project";
    args[1] = dir.getPath();
    System.arraycopy(gestures, 0, args, 2, gestures.length);
    return Main.run(args);
  }

  @Test
  public void tableMenuInsertsARowAndAColumn() throws Exception
  {
    write("index.html", PAGE);
    String out = run("--at", "index.html:5:27", "--menu", "Table/Insert Row",
                     "--at", "index.html:5:27", "--menu", "Table/Insert Column");
    assertTrue(out, out.contains("fired menu item Table/Insert Column"));
    // The new row comes before the old one and has three empty cells. The old row gains one empty
    // cell before "a", so the new column covers both rows.
    assertTrue(onDisk("index.html"),
               onDisk("index.html").contains("<table border=\"1\"><tr><td></td><td></td><td></td></tr>" +
                                             "<tr><td></td><td>a</td><td>b</td></tr></table>"));
  }

  @Test
  public void quickDocShowsTheElementsHelpPage() throws Exception
  {
    write("index.html", PAGE);
    // A private home folder holding the img help page lets the test check that Quick Doc read
    // exactly this file.
    File home = folder.newFolder("home");
    new File(home, "help").mkdirs();
    Files.write(new File(home, "help/f1_htmlimg_html.html").toPath(),
                "<html><body><p>An image in the page.</p></body></html>".getBytes(StandardCharsets.UTF_8));
    // The old ide.home value is kept so that the finally block can restore it, or clear it if it
    // was unset, and later tests see the usual value.
    String before = System.getProperty("ide.home");
    System.setProperty("ide.home", home.getPath());
    String out;
    try
    {
      out = run("--at", "index.html:4:12", "--action", "Quick Doc");
    }
    finally
    {
      if (before != null)
        System.setProperty("ide.home", before);
      else
        System.clearProperty("ide.home");
    }
    assertTrue(out, out.contains("An image in the page."));
  }

  @Test
  public void structureViewShowsTheElementTreeOfHtmlAndXhtml() throws Exception
  {
    write("index.html", PAGE);
    write("page.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>T</title></head>" +
                        "<body><div><span>s</span></div></body></html>");
    // With only page names and no gestures, the run opens both pages; structure then reads each
    // page's tree.
    run("index.html", "page.xhtml");
    assertTrue(structure("index.html").containsAll(java.util.Arrays.asList("html", "head", "title", "body", "p",
                                                                           "img", "table", "tr", "td")));
    assertTrue(structure("page.xhtml").containsAll(java.util.Arrays.asList("html", "body", "div", "span")));
  }

  /** The labels of the structure window's rows for the page, as the IDE shows its explorer. */
  private List<String> structure(String name) throws Exception
  {
    // The node is looked up by canonical file URL, the same form the IDE uses when it opens the
    // file.
    Node node = NodeFactory.find(new File(dir, name).getCanonicalFile().toURI().toURL());
    Class explorerClass = ExplorerManager.getExplorerManager().getExplorerClass(node.getClass());
    assertNotNull(node.getClass().getName(), explorerClass);
    // The registered explorer class is built through its no-argument constructor, as the IDE does
    // for the structure window.
    final Explorer explorer = (Explorer) explorerClass.getDeclaredConstructor().newInstance();
    final Context context = new Context(null, Main.start().getProject());
    context.setNode(node);
    // Setting the context and signalling the change happen on the Swing event thread, since the
    // explorer is a Swing component.
    SwingUtilities.invokeAndWait(() -> {
      explorer.setContext(context);
      explorer.stateChanged(0);
    });
    final List<String> rows = new ArrayList<String>();
    // The tree can fill after stateChanged returns, so the test polls up to 50 times at 100 ms,
    // about five seconds, until an "html" row appears.
    for (int i = 0; i < 50 && !rows.contains("html"); i++)
    {
      Thread.sleep(100);
      SwingUtilities.invokeAndWait(() -> {
        // Rows are rebuilt on each poll so they never mix snapshots.
        rows.clear();
        JTree tree = (JTree) ((JScrollPane) explorer.getGUI()).getViewport().getView();
        // Each expandRow raises getRowCount, so one pass also reaches rows opened by earlier
        // expansions and expands the whole tree.
        for (int r = 0; r < tree.getRowCount(); r++)
          tree.expandRow(r);
        for (int r = 0; r < tree.getRowCount(); r++)
          rows.add(String.valueOf(tree.getPathForRow(r).getLastPathComponent()));
      });
    }
    // If "html" never appears, the last snapshot is returned and the caller's containsAll fails.
    return rows;
  }

  @Test
  public void sizeAuditWarnsOfTheImagesSizeWithTheResetFix() throws Exception
  {
    write("index.html", PAGE);
    String out = run("--at", "index.html:4:12", "--action", "Audit");
    assertTrue(out, out.contains("audit: oracle.ide.html.non-default-size warning 4:29 width"));
    assertTrue(out, out.contains("fix: ResetToDefaultTransform"));
  }

  @Test
  public void browserPreviewShowsThePagesText() throws Exception
  {
    write("index.html", PAGE);
    String out = run("--at", "index.html:4:4", "--action", "Open in Viewer");
    // The viewer line and the page text must both appear in the output.
    assertTrue(out, out.contains("browser shows htmled:"));
    assertTrue(out, out.contains("Hello"));
  }

  @Test
  public void toggleCommentCommentsAWellFormedAndAnIllFormedSelection() throws Exception
  {
    write("index.html", PAGE);
    write("bad.html", "<html><body>\n<p>open <b>bold\n<div>x</div>\n</body></html>\n");
    // One selection spans the paragraph line of a well-formed page. The other spans the div in
    // bad.html, where p and b are never closed.
    run("--at", "index.html:4:1-4:53", "--action", "toggle-java-comments",
        "--at", "bad.html:3:1-3:13", "--action", "toggle-java-comments");
    assertTrue(onDisk("index.html"), onDisk("index.html").contains(
      "<!--<p>Hello <img src=\"pic.png\" width=\"40\" height=\"30\"></p>-->"));
    // Even in the ill-formed page, only the selected div is wrapped in an HTML comment.
    assertTrue(onDisk("bad.html"), onDisk("bad.html").contains("<!--<div>x</div>-->"));
  }

  @Test
  public void completionListsElementsAndCssProperties() throws Exception
  {
    write("c.html", "<html>\n<head><style>p { col }</style></head>\n<body>\n<p>x</p>\n</body>\n</html>\n");
    // Position 4:2 is inside the "<p" tag name, so element completion is offered. Position 2:20 is
    // inside "col" in the style rule, so CSS property completion is offered.
    String out = run("--at", "c.html:4:2", "--action", "Complete Code",
                     "--at", "c.html:2:20", "--action", "Complete Code");
    // Element names are listed in alphabetical order, starting with a, abbr, acronym.
    assertTrue(out, out.contains("HtmlCompletionInsightProvider): a, abbr, acronym"));
    assertTrue(out, out.contains("background-color"));
  }

  @Test
  public void sizeAuditRuleIsTheManifestsDeclaration() throws Exception
  {
    Main.start();
    HtmlErrorAnalyzer analyzer = new HtmlErrorAnalyzer();
    // The rule is read through reflection from HtmlErrorAnalyzer's NON_DEFAULT_SIZE field, after
    // Main.start().
    java.lang.reflect.Field f = HtmlErrorAnalyzer.class.getDeclaredField("NON_DEFAULT_SIZE");
    f.setAccessible(true);
    Rule rule = (Rule) f.get(analyzer);
    // The id matches the one in the audit output checked in
    // sizeAuditWarnsOfTheImagesSizeWithTheResetFix.
    assertEquals("oracle.ide.html.non-default-size", rule.getId());
    assertTrue(rule.getDefaultTransform() instanceof oracle.jdevimpl.webapp.html.audit.ResetToDefaultTransform);
  }

  @Test
  public void insertTypedMarkup() throws Exception
  {
    write("page.html", LINKED_PAGE);
    // The typed markup goes in at the caret: column 5 is just after "h" in "hello", which gives
    // "<p>h<b>x</b>ello</p>".
    run("--at", "page.html:4:5", "--menu", "Insert HTML...", "--input", "<b>x</b>");
    assertTrue(onDisk("page.html"), onDisk("page.html").contains("<p>h<b>x</b>ello</p>"));
  }

  @Test
  public void openReferencedFile() throws Exception
  {
    write("page.html", LINKED_PAGE);
    write("style.css", "body { color: red }\n");
    // Position 2:35 lies inside the link element, so an "Open style.css" item applies there.
    String out = run("--at", "page.html:2:35", "--menu", "Open style.css");
    assertTrue(out, out.contains("editor opened on " + new File(dir, "style.css").toURI().toURL()));
    // With the menu name x, the test only checks that the output has an indented "Open pic.png"
    // line at the img.
    out = run("--at", "page.html:5:3", "--menu", "x");
    assertTrue(out, out.contains("  Open pic.png"));
  }

  @Test
  public void noReferenceOnAParagraph() throws Exception
  {
    write("page.html", LINKED_PAGE);
    String out = run("--at", "page.html:4:5", "--menu", "x");
    // A paragraph refers to no file, so no indented "Open" line may appear.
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

  @Test
  public void translatableAttributeOffersATextResource() throws Exception
  {
    write("rb.html", "<html>\n<body>\n<p title=\"Hello\">text</p>\n</body>\n</html>\n");
    // The paragraph has a translatable title attribute, so the text resource item must be offered
    // for it.
    String out = run("--at", "rb.html:3:20", "--menu", "x");
    assertTrue(out, out.contains("  Select Text Resource for Title..."));
  }

  private File page() throws Exception
  {
    return page(TABLE_PAGE);
  }

  /**
   * Each call creates the "site" folder again, so a test can call page only once.
   */
  private File page(String text) throws Exception
  {
    File dir = folder.newFolder("site");
    File page = new File(dir, "page.html");
    Files.write(page.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return page;
  }

  /**
   * The project is the page's own folder, so the gesture paths name page.html directly.
   */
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
    // A 3 by 2 pixel PNG next to the page gives the image a natural size that differs from the 30
    // by 20 written in the page.
    ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", new File(page.getParentFile(), "pic.png"));
    run(page, "--at", "page.html:6:3", "--action", "webapp.dt.reset.size", "--at", "page.html:3:3", "--action",
        "webapp.dt.reset.size");
    String text = onDisk(page);
    // The img takes the PNG's own 3 by 2 size, and resetting the table removes width="300" to
    // leave a bare "<table>".
    assertTrue(text, text.contains("<img src=\"pic.png\" width=\"3\" height=\"2\">") && text.contains("<table>"));
  }

  @Test
  public void changeCellType() throws Exception
  {
    File page = page();
    // Both cells of row 4 become header cells: column 10 falls in the first cell and column 23 in
    // the second.
    run(page, "--at", "page.html:4:10", "--menu", "Table/Change to Header Cell", "--at", "page.html:4:23", "--menu",
        "Table/Change to Header Cell");
    assertTrue(onDisk(page), onDisk(page).contains("<tr><th>a</th><th>b</th></tr>"));
    run(page, "--at", "page.html:4:10", "--menu", "Table/Change to Data Cell");
    // Only the first cell goes back to a data cell; the second stays a header cell.
    assertTrue(onDisk(page), onDisk(page).contains("<tr><td>a</td><th>b</th></tr>"));
  }

  @Test
  public void splitCell() throws Exception
  {
    File page = page();
    // The input "3" turns cell "a" into three cells: "a" followed by two empty ones, before the
    // untouched "b".
    run(page, "--at", "page.html:4:10", "--menu", "Table/Split Cell...", "--input", "3");
    assertTrue(onDisk(page), onDisk(page).contains("<tr><td>a</td><td></td><td></td><td>b</td></tr>"));
  }

  /**
   * A tighter 120 second limit for this one test, which works on a table with rows of unequal
   * length.
   */
  @Test(timeout = 120000)
  public void insertColumnBesideAShorterRow() throws Exception
  {
    File page = page("<html>\n<body>\n<table>\n<tr><td>a</td><td>b</td></tr><tr><td>c</td></tr>\n</table>\n</body>\n</html>\n");
    run(page, "--at", "page.html:4:19", "--menu", "Table/Insert Column");
    // An empty cell goes in before "b"; the shorter row has no cell at that column and is left as
    // it was.
    assertTrue(onDisk(page), onDisk(page).contains("<tr><td>a</td><td></td><td>b</td></tr><tr><td>c</td></tr>"));
  }

  @Test
  public void deleteRowOfACellSpanningTwoColumns() throws Exception
  {
    // Cell "a" spans three rows and two columns. Counting from column 1, its start tag fills
    // columns 5 to 32, "a" is at 33, and "b" at 43, so the caret is in the first row.
    File page = page("<html>\n<body>\n<table>\n<tr><td rowspan=\"3\" colspan=\"2\">a</td><td>b</td></tr><tr><td>c</td></tr><tr><td>d</td></tr>\n</table>\n</body>\n</html>\n");
    run(page, "--at", "page.html:4:43", "--menu", "Table/Delete Row");
    // With the first row deleted, "a" moves down into the next row before "c", and its rowspan
    // drops from 3 to 2.
    assertTrue(onDisk(page), onDisk(page).contains("<table>\n<tr><td rowspan=\"2\" colspan=\"2\">a</td><td>c</td></tr><tr><td>d</td></tr>\n</table>"));
  }

  /** The opened page's node in a context of the project, as the editor asks for its XML context. */
  private Context pageContext(String name) throws Exception
  {
    Context context = new Context(null, Main.start().getProject());
    context.setNode(NodeFactory.find(new File(dir, name).getCanonicalFile().toURI().toURL()));
    return context;
  }

  @Test
  public void cancelWakesAWaitForThePagesXmlContext() throws Exception
  {
    write("index.html", PAGE);
    run("index.html");
    Context context = pageContext("index.html");
    // A no-op callback and a one-hour timeout mean that only the cancel can end the wait within
    // the test.
    final Future<JDevXmlContext> result =
      ((WebDocumentNode) context.getNode()).getXmlContext(context, () -> {}, 1, TimeUnit.HOURS);
    // The slot starts as "waiting" so that a thread still blocked can be told apart from one that
    // received null.
    final Object[] got = { "waiting" };
    Thread waiter = new Thread(() -> {
      try
      {
        got[0] = result.get();
      }
      catch (Exception e)
      {
        got[0] = e;
      }
    });
    // As a daemon, a waiter stuck after a failing assertion cannot keep the JVM running.
    waiter.setDaemon(true);
    waiter.start();
    // The pause gives the waiter time to block in get before the cancel.
    Thread.sleep(200);
    result.cancel(true);
    waiter.join(5000);
    assertFalse("get() still waits after the cancel", waiter.isAlive());
    // The waiter must have received null from get, not an exception.
    assertEquals(null, got[0]);
  }

  @Test
  public void newButtonKeepsTheOrderOfItsContent() throws Exception
  {
    write("index.html", PAGE);
    run("index.html");
    XmlModel model = JDevXmlContext.getXmlContext(pageContext("index.html")).getModel();
    org.w3c.dom.Document doc = model.getDocument();
    org.w3c.dom.Element button = doc.createElementNS(null, "button");
    button.appendChild(doc.createElementNS(null, "img"));
    button.appendChild(doc.createTextNode("Save"));
    // A button built with an img followed by text must keep both children, in that order, after
    // the model initializes it.
    model.initializeNewNode(button, ImmutableXmlKey.createElementKey(null, "button"));
    assertEquals("img", button.getFirstChild().getLocalName());
    assertEquals("Save", button.getLastChild().getNodeValue());
    assertEquals(2, button.getChildNodes().getLength());
  }

  @Test
  public void pagesInputStreamReleasesTheTextBuffer() throws Exception
  {
    write("index.html", PAGE);
    Main.start();
    final int[] held = { 0 };
    // The subclass counts acquire and release calls on the text buffer, so the test can check that
    // reading the page gives back every buffer it took.
    HtmlSourceNode node = new HtmlSourceNode(new File(dir, "index.html").toURI().toURL())
    {
      @Override
      public synchronized oracle.javatools.buffer.TextBuffer acquireTextBuffer()
      {
        held[0]++;
        return super.acquireTextBuffer();
      }

      @Override
      public void releaseTextBuffer()
      {
        held[0]--;
        super.releaseTextBuffer();
      }
    };
    // The stream is read to its end before the count is checked.
    String text = new String(node.getInputStream(false).readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("<p>Hello"));
    // Zero means each acquire was matched by a release.
    assertEquals(0, held[0]);
  }

  @Test
  public void hierarchyBar() throws Exception
  {
    // Only a position is given; the output must show the element path from the document down to
    // the td at 4:10.
    String out = run(page(), "--at", "page.html:4:10");
    assertTrue(out, out.contains("hierarchy bar: #document html > body > table > tr > td"));
  }
}
