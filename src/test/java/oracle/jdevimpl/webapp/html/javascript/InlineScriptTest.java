package oracle.jdevimpl.webapp.html.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;

/**
 * A function declared in a page's script and called from an inline event handler (onload=), from
 * the start: the handler's value is script too.
 */
public class InlineScriptTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  private static final String PAGE = "public_html/page.html";

  /**
   * greet is declared at offset 29, called in the script at 57 and in onload= at 97 (line 3, column 15);
   * title= (no script by the page's metadata) holds the word at 116.
   */
  private String run(String at, String... gestures) throws Exception
  {
    // The page is rewritten on every run, so a test that renames still starts from greet. The
    // offsets in the doc comment above depend on this exact text.
    folder.write(PAGE, "<html><head><script>function greet(n){return n;}\nvar m = greet(1);</script></head>\n"
                 + "<body onload=\"greet('x')\" title=\"greet\">x</body></html>\n");
    // The first five arguments open the page and place the caret, and the gestures follow them in
    // order.
    String[] args = new String[5 + gestures.length];
    System.arraycopy(new String[] { "--project", folder.getRoot().getPath(), PAGE, "--at", PAGE + ":" + at }, 0,
                     args, 0, 5);
    System.arraycopy(gestures, 0, args, 5, gestures.length);
    return Main.run(args);
  }

  @Test
  public void findUsagesFromTheHandlerListsTheHandlersCall() throws Exception
  {
    // Column 17 lies inside the greet of onload=, which spans columns 15 to 19.
    String out = run("3:17", "--action", "Find Usages");
    assertTrue(out, out.contains("page.html offset 29 length 5\n"));
    assertTrue(out, out.contains("page.html offset 57 length 5\n"));
    assertTrue(out, out.contains("page.html offset 97 length 5\n"));
    // Offset 116 is the greet in title=, which is not script, so it must not count as a usage.
    assertFalse(out, out.contains("offset 116"));
  }

  @Test
  public void renameInTheScriptRenamesTheHandlersCall() throws Exception
  {
    run("2:10", "--action", "Rename", "--input", "hello");
    assertEquals("<html><head><script>function hello(n){return n;}\nvar m = hello(1);</script></head>\n"
                 + "<body onload=\"hello('x')\" title=\"greet\">x</body></html>\n", folder.read(PAGE));
  }

  @Test
  public void goToDeclarationFromTheHandler() throws Exception
  {
    String out = run("3:17", "--action", "Go to Declaration");
    assertTrue(out, out.contains("page.html at offset 29, selected \"greet\""));
  }

  @Test
  public void completionInTheHandlerListsTheScriptsNames() throws Exception
  {
    // The caret is inside the handler's value, so the names offered come from the page's script.
    String out = run("3:16", "--action", "Complete Code");
    assertTrue(out, out.contains("HtmlCompletionInsightProvider): greet, m\n"));
  }

  @Test
  public void peekInTheHandlerShowsTheDeclaration() throws Exception
  {
    assertTrue(run("3:17", "--peek").contains("peek: function greet(n){return n;}\n"));
  }
}
