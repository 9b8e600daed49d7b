/*
 * Runs the component palette's context menu and the project's Tag Libraries properties page on a
 * small web project, then checks the printed text, the files under public_html and the libraries
 * the project's JSP library manager reports. Before each test, webProject writes the same web.xml,
 * a demo tag library, a JSP page using it and a plain HTML page; a test may overwrite any of them.
 * Every test passes dir() as --project to Main.run.
 */
package oracle.jdevimpl.webapp.jsp.libraries;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;
import oracle.jdeveloper.jsp.libraries.JspLibrary;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The palette's tag library customizer and the project's Tag Libraries page, run from the start. */
public class LibraryPanelsTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  @Before
  public void webProject() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml",
                 "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>\n");
    folder.write("public_html/WEB-INF/demo.tld",
                 "<taglib xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.1\">\n" +
                 "  <tlib-version>1.0</tlib-version>\n  <short-name>demo</short-name>\n" +
                 "  <uri>http://example.org/demo</uri>\n  <tag>\n    <name>hello</name>\n" +
                 "    <tag-class>demo.HelloTag</tag-class>\n    <body-content>empty</body-content>\n  </tag>\n</taglib>\n");
    folder.write("public_html/index.jsp", "<%@ taglib uri=\"http://example.org/demo\" prefix=\"d\"%>\n" +
                 "<html><body><d:hello/></body></html>\n");
    // A page that is not a JSP, for the test that the customizer is offered only in a JSP.
    folder.write("public_html/page.html", "<html><body><p>x</p></body></html>\n");
  }

  private String dir()
  {
    return folder.getRoot().getPath();
  }

  @Test
  public void thePalettesContextMenuOpensTheTagLibraryCustomizer() throws Exception
  {
    // JSTL Core 1.2 chosen among the libraries and moved (>) to those the palette shows
    String out = Main.run("--project", dir(), "--at", "public_html/index.jsp:2:7",
                          "--palette-menu", "Edit Tag Libaries...", "--input", "JSTL Core 1.2", "--button", ">");
    // The menu must list the item, and choosing it must open the customizer panel named in the
    // dialog line.
    assertTrue(out, out.contains("context menu of the component palette:\n  Edit Tag Libaries...\n"));
    assertTrue(out, out.contains("dialog: Component Palette (" +
                                 "oracle.jdevimpl.webapp.jsp.libraries.wizards.ShowInPaletteCustomizerPanel)"));
    JspLibrary shown = null;
    // Scans every library of the project's manager; the last one labelled JSTL Core 1.2 wins, and
    // if none matches, shown stays null and the assertion fails.
    for (JspLibrary lib : LocalJspLibraryManager.getManager(Main.start().getProject()).getAllLibraries())
      if (lib.getShortLabel().equals("JSTL Core 1.2"))
        shown = lib;
    // Moving the library across with > must leave its show-in-palette flag set.
    assertTrue(out, shown != null && shown.getShowInPalette());
  }

  @Test
  public void theCustomizerIsOfferedOnlyForAJspPage() throws Exception
  {
    // Caret inside the plain HTML page's body; the palette menu is opened but must not carry the
    // item.
    String out = Main.run("--project", dir(), "--at", "public_html/page.html:1:14",
                          "--palette-menu", "Edit Tag Libaries...");
    assertTrue(out, out.contains("context menu of the component palette:\nno menu item Edit Tag Libaries..."));
  }

  @Test
  public void theTagLibrariesPageRemovesAndAddsLibrariesOnOk() throws Exception
  {
    // Remove (24) the selected demo library, then add (15) the chosen JSTL Core 1.2.
    String out = Main.run("--project", dir(), "--properties", "Tag Libraries", "--input", "demo 1.0",
                          "--button", "24", "--button", "15", "--input", "JSTL Core 1.2");
    // The page must list demo 1.0 under heading 74, and OK must report the properties applied.
    assertTrue(out, out.contains("\n  74\n    demo 1.0\n") && out.contains("project properties applied"));
    // Removing the local library deletes its descriptor from WEB-INF, while adding JSTL Core 1.2
    // copies its jar into WEB-INF/lib.
    assertFalse(new File(folder.getRoot(), "public_html/WEB-INF/demo.tld").exists());
    assertTrue(new File(folder.getRoot(), "public_html/WEB-INF/lib/glassfish.jstl_1.2.0.1.jar").isFile());
    List<String> libs = new ArrayList<String>();
    for (JspLibrary lib : LocalJspLibraryManager.getManager(Main.start().getProject()).getAllLibraries())
      libs.add(lib.getShortLabel());
    // The manager must now report JSTL Core 1.2 and no longer demo 1.0.
    assertTrue(libs.toString(), libs.contains("JSTL Core 1.2") && !libs.contains("demo 1.0"));
  }

  @Test
  public void removingALibraryOnTheTagLibrariesPageRemovesItsJspConfigMapping() throws Exception
  {
    // Replaces the web.xml that webProject wrote with one mapping the demo uri to its descriptor.
    folder.write("public_html/WEB-INF/web.xml",
                 "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"><jsp-config><taglib>" +
                 "<taglib-uri>http://example.org/demo</taglib-uri><taglib-location>/WEB-INF/demo.tld</taglib-location>" +
                 "</taglib></jsp-config></web-app>\n");
    String out = Main.run("--project", dir(), "--properties", "Tag Libraries", "--input", "demo 1.0", "--button", "24");
    assertTrue(out, out.contains("project properties applied"));
    String webXml = folder.read("public_html/WEB-INF/web.xml");
    // After Remove (24) and OK, no mention of the demo uri may remain in web.xml.
    assertFalse(webXml, webXml.contains("http://example.org/demo"));
  }
}
