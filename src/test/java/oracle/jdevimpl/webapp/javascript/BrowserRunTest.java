/*
 * Runs and debugs a page through the launcher while the ide.browser property names a shell script
 * that acts as the browser, then reads back the arguments the script was given. start builds the
 * site and the script, sets the property only for the run and clears it afterwards;
 * browserArguments waits for the script's output file. The last test calls the debugger's
 * expression extractor directly.
 */
package oracle.jdevimpl.webapp.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ideimpl.launch.Main;
import oracle.jdevimpl.runner.debug.SmartJavaScript;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Running a page in the browser the setting ide.browser names, from the start. */
public class BrowserRunTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Set by start and read by browserArguments and the assertions, so start must run first in each
   * test.
   */
  private File site;
  private File opened;

  /** A site with a page, and a browser: a script that records its arguments. */
  private String start(String... gestures) throws Exception
  {
    site = folder.newFolder("site");
    File page = new File(site, "public_html/page.html");
    page.getParentFile().mkdirs();
    Files.write(page.toPath(), "<html><head><script>function greet(n) { return n; }</script></head><body>x</body></html>\n"
                .getBytes(StandardCharsets.UTF_8));
    opened = new File(site, "opened.txt");
    File browser = new File(site, "browser.sh");
    // The script writes a .tmp file and then renames it, so opened.txt appears only once complete
    // and the poll never reads half-written arguments.
    Files.write(browser.toPath(), ("#!/bin/sh\necho \"$@\" > " + opened.getPath() + ".tmp && mv " + opened.getPath() + ".tmp "
                                   + opened.getPath() + "\n").getBytes(StandardCharsets.UTF_8));
    browser.setExecutable(true);
    String[] args = new String[gestures.length + 3];
    args[0] = "--project";
    args[1] = site.getPath();
    args[2] = "public_html/page.html";
    System.arraycopy(gestures, 0, args, 3, gestures.length);
    System.setProperty("ide.browser", browser.getPath());
    try
    {
      return Main.run(args);
    }
    finally
    {
      // Clearing in finally keeps the setting out of later tests even when the run throws.
      System.clearProperty("ide.browser");
    }
  }

  /** The arguments the browser was started with. */
  private String browserArguments() throws Exception
  {
    // Polls up to 100 times at 100 ms, about 10 seconds, since the browser may start after the run
    // returns; if the file never appears, the read below throws.
    for (int i = 0; i < 100 && !opened.exists(); i++)
      Thread.sleep(100);
    return new String(Files.readAllBytes(opened.toPath()), StandardCharsets.UTF_8).trim();
  }

  @Test
  public void runOpensThePageInTheBrowserOfTheSetting() throws Exception
  {
    String out = start("--action", "Run");
    assertTrue(out, out.contains("by In the Browser without starting Server Instance: started"));
    assertEquals(new File(site, "public_html/page.html").toURI().toString(), browserArguments());
  }

  @Test
  public void debugOpensTheServersPageInTheBrowserWithTheDebuggersAddress() throws Exception
  {
    String out = start("--action", "Debug");
    assertTrue(out, out.contains("run " + new File(site, "public_html/page.html").toURI() + ": http://localhost/page.html\n"));
    String args = browserArguments();
    // When debugging, the page is served over HTTP and the browser gets a second argument, the
    // debugger's host and port, which the output must also report.
    assertTrue(args, args.matches("http://localhost/page\\.html localhost:\\d+"));
    assertTrue(out, out.contains("debugger listening at " + args.substring(args.indexOf(' ') + 1)));
  }

  @Test
  public void theDebuggersDataOfAScriptAreItsNamesMembersAndGettersFields()
  {
    assertEquals("[total, cart, cart.total, cart._total, items, i, items[i], items[i].price, this, this.count, this.count+1]",
                 java.util.Arrays.toString(SmartJavaScript.test("total = cart.getTotal() + items[i].price; this.count++")));
  }
}
