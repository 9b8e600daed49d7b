package oracle.jdevimpl.webapp.javascript;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ideimpl.launch.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Peek and ctrl-click on a name inside a page's script, from the start. */
public class ScriptPeekClickTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A page whose script declares greet and calls it on line 2; the gesture at the call's name. */
  private String atCall(String gesture) throws Exception
  {
    // newFolder throws if the folder already exists, so each test may call atCall only once.
    File site = folder.newFolder("site");
    File page = new File(site, "public_html/page.html");
    page.getParentFile().mkdirs();
    Files.write(page.toPath(), "<html><head><script>function greet(n){return n;}\ngreet(1);</script></head></html>\n"
                .getBytes(StandardCharsets.UTF_8));
    return Main.run("--project", site.getPath(), "public_html/page.html", "--at", "public_html/page.html:2:2", gesture);
  }

  @Test
  public void peekShowsTheDeclaration() throws Exception
  {
    assertTrue(atCall("--peek").contains("peek: function greet(n){return n;}\n"));
  }

  @Test
  public void ctrlClickGoesToTheDeclaration() throws Exception
  {
    assertTrue(atCall("--click").contains("page.html at offset 29, selected \"greet\""));
  }
}
