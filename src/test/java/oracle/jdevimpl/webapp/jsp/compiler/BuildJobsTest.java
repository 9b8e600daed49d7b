/*
 * Runs the IDE through the project folder rule on projects the tests write into its root, then
 * checks the text each run returns and the files left under classes and public_html. Each test
 * writes sources or pages, runs gestures such as a wizard, Make, Run or Debug through start, and
 * asserts on the returned text, while exists checks compiled output. Compiler errors are expected
 * as "error path:line:column: message", with a "make: N errors" total. The timeout rule fails any
 * test still running after 300 seconds.
 */
package oracle.jdevimpl.webapp.jsp.compiler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Make, the JSP compiler, the JSP Runtime library and Debug, run from the start on projects the tests write. */
public class BuildJobsTest
{
  /**
   * JUnit builds the class afresh for each test, so each test gets a new instance; the relative
   * paths below are resolved against its root.
   */
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(300);

  /**
   * Hands the gestures, in order, to the folder's run and returns the text the assertions search.
   */
  private String start(String... gestures) throws Exception
  {
    return folder.run(gestures);
  }

  /**
   * True only for a regular file under the project root, so a directory and a missing file both
   * give false.
   */
  private boolean exists(String name)
  {
    return new File(folder.getRoot(), name).isFile();
  }

  @Test
  public void makeOfTheProjectCompilesTheWizardsServletAndAPageUsingABeanFromSrc() throws Exception
  {
    folder.write("src/shop/Cart.java", "package shop;\npublic class Cart\n{\n  public int getCount() { return 3; }\n}\n");
    folder.write("public_html/cart.jsp", "<html><body>\n<jsp:useBean id=\"cart\" class=\"shop.Cart\" />\n" +
                 "<%= cart.getCount() %>\n</body></html>\n");
    // One run: the servlet wizard with inputs Hello and demo, then Make, then Run on the selected
    // src/demo/Hello.java; the assertions expect a clean make and the run URL for Hello.java.
    String out = start("--wizard", "servlet", "--input", "Hello", "--input", "demo", "--action", "Make",
                       "--select", "src/demo/Hello.java", "--action", "Run");
    assertTrue(out, out.contains("make: 0 errors"));
    assertTrue(out, out.contains("Hello.java: http://localhost/hello"));
    // Make must have left all three outputs in classes: the wizard's servlet, Cart from src, and
    // cart.jsp, whose useBean names shop.Cart, compiled to cart_jsp.class under .wlsjsps.
    assertTrue(exists("classes/demo/Hello.class") && exists("classes/shop/Cart.class") &&
               exists("classes/.wlsjsps/org/apache/jsp/cart_jsp.class"));
  }

  @Test
  public void makeReportsAJavaErrorAtItsFileAndLine() throws Exception
  {
    folder.write("src/demo/Bad.java", "package demo;\npublic class Bad\n{\n  int x = ;\n}\n");
    String out = start("src/demo/Bad.java", "--action", "Make");
    assertTrue(out, out.contains("error " + new File(folder.getRoot(), "src/demo/Bad.java").getPath() +
                                 ":4:11: illegal start of expression"));
    assertTrue(out, out.contains("make: 1 errors"));
  }

  @Test
  public void makeOfTwoSelectedFilesBuildsBoth() throws Exception
  {
    folder.write("src/acme/Coach.java", "package acme;\npublic class Coach\n{\n}\n");
    folder.write("src/acme/Plan.java", "package acme;\npublic class Plan\n{\n}\n");
    // Two --select gestures before a single Make; both class files must exist afterwards.
    start("--select", "src/acme/Coach.java", "--select", "src/acme/Plan.java", "--action", "Make");
    assertTrue(exists("classes/acme/Coach.class") && exists("classes/acme/Plan.class"));
  }

  @Test
  public void aPageTheJspCompilerFailsOnAndAMessageWithColonsAreErrorsAtTheirPagesLines() throws Exception
  {
    // only the JSF implementation in WEB-INF/lib: its tag classes do not load without the API
    new File(folder.getRoot(), "public_html/WEB-INF/lib").mkdirs();
    // Files.copy throws if the jar is missing under ide.home, so the test fails here rather than
    // at the assertions.
    Files.copy(new File(System.getProperty("ide.home"), "../oracle_common/modules/oracle.jsf_1.2.9/glassfish.jsf_1.0.0.0_1-2-15.jar").toPath(),
               new File(folder.getRoot(), "public_html/WEB-INF/lib/jsf-impl.jar").toPath());
    folder.write("public_html/f.jsp", "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\" %>\n<h:outputText value=\"hi\"/>\n");
    folder.write("public_html/t.jsp", "<html><body>\n<% String s = 1; %>\n</body></html>\n");
    // A Make with no selection must compile both pages and report each failure on its own, giving
    // the total of 2.
    String out = start("--action", "Make");
    // f.jsp fails at 1:1, its taglib directive line, with the missing-class message; t.jsp fails
    // at 2:1, the scriptlet assigning 1 to a String.
    assertTrue(out, out.contains("error " + new File(folder.getRoot(), "public_html/f.jsp").getCanonicalPath() +
                                 ":1:1: java.lang.NoClassDefFoundError - javax/faces/webapp/UIComponentELTag"));
    assertTrue(out, out.contains("error " + new File(folder.getRoot(), "public_html/t.jsp").getCanonicalPath() +
                                 ":2:1: Type mismatch - cannot convert from int to String"));
    assertTrue(out, out.contains("make: 2 errors"));
  }

  @Test
  public void aSecondMakeReportsThePagesErrorAgain() throws Exception
  {
    folder.write("public_html/bad.jsp", "<html><body>\n<% int x = y; %>\n</body></html>\n");
    // Two Make gestures in one run, so the second starts from whatever the first left.
    String out = start("--action", "Make", "--action", "Make");
    String error = "error " + new File(folder.getRoot(), "public_html/bad.jsp").getCanonicalPath() + ":2:1: ";
    int first = out.indexOf(error);
    // The second indexOf starts one past the first match, so this passes only when the same error
    // text appears at least twice.
    assertTrue(out, first >= 0 && out.indexOf(error, first + 1) > first);
  }

  @Test
  public void debugStopsOnlyInTheClassOfThePageAtItsPath() throws Exception
  {
    String page = "<html><body><% int x = 3; %><%= x %></body></html>\n";
    folder.write("public_html/list.jsp", page);
    folder.write("public_html/admin/reports/list.jsp", page);
    // The first run compiles both pages; the second run only debugs the nested one.
    start("--action", "Make");
    String out = start("public_html/admin/reports/list.jsp", "--action", "Debug");
    // Both pages hold the same text and compile to list_jsp.class, so only the path in parentheses
    // tells them apart, and the top-level page's path must not appear.
    assertTrue(out, out.contains("debugger stopped in list_jsp.class (admin/reports/list.jsp)"));
    assertFalse(out, out.contains("(list.jsp)"));
  }

  @Test
  public void importingAWarGivesTheDesignTimeClassLoaderTheJspRuntimeJars() throws Exception
  {
    File war = new File(folder.getRoot(), "shop.war");
    // Try-with-resources closes the stream, finishing the archive before the wizard reads it.
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(war)))
    {
      zip.putNextEntry(new ZipEntry("WEB-INF/web.xml"));
      zip.write("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>".getBytes("UTF-8"));
    }
    File shop = new File(folder.getRoot(), "Shop");
    // System.err is swapped for a buffer during the import and restored in finally, so later tests
    // print normally even if the wizard throws.
    PrintStream err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setErr(new PrintStream(printed, true, "UTF-8"));
    try
    {
      // The four inputs, in order: Shop, the Shop folder, the WAR file and Shop's public_html
      // folder.
      start("--wizard", "import-war", "--input", "Shop", "--input", shop.getPath(), "--input", war.getPath(),
            "--input", new File(shop, "public_html").getPath());
    }
    finally
    {
      System.setErr(err);
    }
    assertTrue(new File(shop, "public_html/WEB-INF/web.xml").isFile());
    // The captured error text must not hold the class path complaint; if it does, it becomes the
    // failure message.
    assertFalse(printed.toString("UTF-8"), printed.toString("UTF-8").contains("is not a file directory or jar url"));
  }
}
