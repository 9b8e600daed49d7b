/*
 * Drives Main.run with command-line gestures against a fresh project folder, then checks what it
 * printed or how it rewrote the files. Each test first writes its source files through the local
 * write helper. It then passes --project with the folder root, followed by gestures such as --at
 * file:line:column, --select, --menu, --insert and --input. Several --input values fill the fields
 * one after another in the order they are given.
 */
package oracle.ideimpl.launch;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The user's gestures of the start, on the add-ins' own jobs. */
public class GesturesTest
{
  /**
   * ProjectFolder extends TemporaryFolder, so each test gets its own empty root.
   */
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * A test fails if the start runs longer than two minutes.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(120);

  /**
   * Unlike ProjectFolder.write, this makes no parent folders, so a nested name needs its folders
   * made first, as the web.xml test does with mkdirs.
   */
  private File write(String name, String text) throws Exception
  {
    File f = new File(folder.getRoot(), name);
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return f;
  }

  @Test
  public void caretFindsTheElementAndTheNavigatorMenuOpensTheJsp() throws Exception
  {
    write("page.jsp", "<%@ page contentType=\"text/html\"%>\n<html>\n<body>\n<p>hi</p>\n</body>\n</html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "page.jsp:4:5",
                          "--select", "page.jsp", "--menu", "Open");
    // The first check is the element report at the caret; the second is that the menu listed Open
    // as an indented item and then fired it.
    assertTrue(out, out.contains("element at caret: p (no namespace)"));
    assertTrue(out, out.contains("  Open\n") && out.contains("fired menu item Open"));
  }

  @Test
  public void typedInputNamesTheTagLibrary() throws Exception
  {
    String out = Main.run("--project", folder.getRoot().getPath(), "--wizard", "taglib", "--input", "mytags");
    assertTrue(out, out.contains("typed \"mytags\""));
    // The descriptor is named after the typed short name and is written under src/META-INF.
    String tld = new String(Files.readAllBytes(new File(folder.getRoot(), "src/META-INF/mytags.tld").toPath()), "UTF-8");
    assertTrue(tld, tld.contains("<short-name>mytags</short-name>"));
  }

  @Test
  public void theEditorMenusInputPopupTakesTheTypedText() throws Exception
  {
    File page = write("index.html", "<html>\n<body>\n<p>x</p>\n</body>\n</html>\n");
    Main.run("--project", folder.getRoot().getPath(), "--at", "index.html:3:5", "--menu", "Insert HTML...",
             "--input", "<b>y</b>");
    String text = new String(Files.readAllBytes(page.toPath()), "UTF-8");
    assertTrue(text, text.contains("<p>x<b>y</b></p>"));
  }

  @Test
  public void aMenuItemNobodyAddedIsNotFired() throws Exception
  {
    write("index.html", "<html><body></body></html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--select", "index.html", "--menu", "Open");
    assertTrue(out, out.contains("no menu item Open") && !out.contains("fired menu item"));
  }

  @Test
  public void aFieldTheTypingEnablesTakesTheNextValue() throws Exception
  {
    // The folders are made by hand because the local write helper does not create them.
    new File(folder.getRoot(), "public_html/WEB-INF").mkdirs();
    write("public_html/WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"/>\n");
    File page = write("public_html/page.jsp", "<%@ page contentType=\"text/html\" %>\n<html>\n<body>\n<p>x</p>\n</body>\n</html>\n");
    // The three inputs go to the insert dialog in turn: b as the bean name, p as the property, and
    // then v into the field that typing enables, param; the tag is written as name, param,
    // property.
    Main.run("--project", folder.getRoot().getPath(), "--at", "public_html/page.jsp:4:4", "--insert", "jsp:setProperty",
             "--input", "b", "--input", "p", "--input", "v");
    String text = new String(Files.readAllBytes(page.toPath()), "UTF-8");
    assertTrue(text, text.contains("<jsp:setProperty name=\"b\" param=\"v\" property=\"p\"/>"));
  }

  @Test
  public void theEditorMenuInATableShowsAndClosesWithoutAFault() throws Exception
  {
    write("t.html", "<html>\n<body>\n<table>\n<tr><td>a</td></tr>\n</table>\n</body>\n</html>\n");
    String out = Main.run("--project", folder.getRoot().getPath(), "--at", "t.html:4:10", "--menu", "Table/Select Row");
    // Besides the fired item, the output must hold no printed exception.
    assertTrue(out, out.contains("fired menu item Table/Select Row") && !out.contains("Exception"));
  }
}
