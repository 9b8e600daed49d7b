/*
 * Checks the one-time start of the add-ins: none fails to load, file types map to their node
 * classes, manifest hooks reach their readers, and an opened project holds its files as the
 * registered nodes. start guards Main.start with a static field under the class lock, so every
 * test that calls it, in this class or another, shares one started Main. A listener added just
 * before that start records addinsLoaded events, so a test can count them.
 */
package oracle.jdevimpl.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.ide.extension.ExtensionRegistry;

import oracle.ide.Ide;
import oracle.ide.IdeAdapter;
import oracle.ide.IdeEvent;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Recognizer;
import oracle.ideimpl.launch.Main;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.jsp.compiler.JspTranslatorShapingData;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfJspShapingHook;
import oracle.jdevimpl.webapp.xsql.XsqlSourceNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The start: the add-ins of the manifest are created and initialized as the IDE would. */
public class StartTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Set by the first call to start and never cleared, so later calls answer the same Main.
   */
  private static Main started;
  // False when another test class's run of the start loaded the add-ins before this listener came.
  private static boolean startedHere;
  /**
   * Filled by the listener added in start; only the first call to start adds it.
   */
  private static final List<IdeEvent> addinsLoaded = new ArrayList<IdeEvent>();

  /** Starts the add-ins once for all the tests of this run, as the IDE does once. */
  public static synchronized Main start() throws Exception
  {
    if (started == null)
    {
      startedHere = !Main.isStarted();
      // The listener is added before Main.start so that it catches the addinsLoaded event raised
      // during the start.
      Ide.addIdeListener(new IdeAdapter()
      {
        public void addinsLoaded(IdeEvent e)
        {
          addinsLoaded.add(e);
        }
      });
      started = Main.start();
    }
    return started;
  }

  @Test
  public void everyAddinInitializesAndRegistersItsFileTypes() throws Exception
  {
    Main main = start();
    // When the list of add-ins that did not load is not empty, the failure message shows it.
    assertEquals(main.getNotLoaded().toString(), 0, main.getNotLoaded().size());
    // Exactly 24 add-ins must load.
    assertEquals(24, main.getLoaded().size());
    // One event when this class did the start, and none when another test class had already
    // started the add-ins.
    assertEquals(startedHere ? 1 : 0, addinsLoaded.size());
    // These URLs point at files that are never created, so the node class is chosen from the name
    // alone.
    assertEquals(HtmlSourceNode.class, Recognizer.recognizeURL(new URL("file:/p/index.html")));
    assertEquals(JspSourceNode.class, Recognizer.recognizeURL(new URL("file:/p/page.jsp")));
    assertEquals(XsqlSourceNode.class, Recognizer.recognizeURL(new URL("file:/p/q.xsql")));
  }

  @Test
  public void manifestHooksReachTheirReaders() throws Exception
  {
    start();
    // The hook registered under the JSF shaping hook's name must be an instance of that hook
    // class.
    assertTrue(ExtensionRegistry.getExtensionRegistry().getHook(JsfJspShapingHook.JSFJSP_SHAPING_HOOK)
               instanceof JsfJspShapingHook);
    // The translator hook carries no setting, so the code's default stands.
    assertTrue(JspTranslatorShapingData.getInstance().isJspPreCompile());
  }

  @Test
  public void openedFileIsTheRegisteredNodeWithItsText() throws Exception
  {
    Main main = start();
    File dir = folder.newFolder("site");
    File page = new File(dir, "index.html");
    java.nio.file.Files.write(page.toPath(), "<html><body>hi</body></html>".getBytes("UTF-8"));
    List<String> files = new ArrayList<String>();
    files.add("index.html");
    main.openProject(dir, files);
    // The node already made for the page is looked up by its canonical file URL.
    Node node = NodeFactory.find(page.getCanonicalFile().toURI().toURL());
    assertTrue(node instanceof HtmlSourceNode);
    assertTrue(((HtmlSourceNode) node).getText().contains("<body>hi</body>"));
    // The node must also be a child of the project, not only known to NodeFactory.
    assertTrue(main.getProject().containsChild(node));
  }
}
