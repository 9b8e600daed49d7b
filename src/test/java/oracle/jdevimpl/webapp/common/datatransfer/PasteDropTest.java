/*
 * Writes a small HTML page under public_html before each test, runs the launcher with paste or
 * drop gestures at caret positions, and checks the operation class it reports and the saved page
 * text. facetPage adds a web.xml, a JSF jar copied from relative to the IDE home, and a JSP with
 * an empty header facet, for the tests that paste into JSF content.
 */
package oracle.jdevimpl.webapp.common.datatransfer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import oracle.ideimpl.launch.Main;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Paste and drop on a page, run from the start with the user's gestures. */
public class PasteDropTest
{
  private static final String PAGE = "<html>\n<head><title>t</title></head>\n<body>\n" +
    "<p>Hello world</p>\n<table>\n<tr><td>a</td><td>b</td></tr>\n</table>\n</body>\n</html>\n";

  private static final String OPERATIONS = "oracle.jdevimpl.webapp.common.datatransfer.operation.";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File dir;

  /** A project with its page under the document root. */
  @Before
  public void writePage() throws Exception
  {
    dir = folder.newFolder("site");
    // WEB-INF/lib exists from the start so that facetPage can copy the JSF jar into it.
    new File(dir, "public_html/WEB-INF/lib").mkdirs();
    Files.write(new File(dir, "public_html/index.html").toPath(), PAGE.getBytes(StandardCharsets.UTF_8));
  }

  private String page() throws Exception
  {
    return new String(Files.readAllBytes(new File(dir, "public_html/index.html").toPath()),
                      StandardCharsets.UTF_8);
  }

  @Test
  public void pastedHtmlGoesIntoTheParagraphAndTheCellAsMarkup() throws Exception
  {
    // 4:9 falls right after Hello in "<p>Hello world", since columns 1-3 are "<p>" and 4-8 are
    // Hello. 6:9 falls just after the first "<td>", before a.
    String out = Main.run("--project", dir.getPath(), "--at", "public_html/index.html:4:9", "--paste", "<b>hi</b>",
                     "--at", "public_html/index.html:6:9", "--paste", "<i>x</i>");
    assertTrue(out, out.contains("Paste by " + OPERATIONS + "InsertStringAsMarkupOperation"));
    assertTrue(page(), page().contains("<p>Hello<b>hi</b> world</p>"));
    assertTrue(page(), page().contains("<tr><td><i>x</i>a</td><td>b</td></tr>"));
  }

  @Test
  public void droppedImageOutsideTheDocumentRootIsCopiedThereAtItsNaturalSize() throws Exception
  {
    // A 3 by 2 pixel PNG in the project folder, outside public_html. The drop copies it under the
    // document root and writes its width and height on the img.
    ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "pic.png"));
    String out = Main.run("--project", dir.getPath(), "--at", "public_html/index.html:4:9", "--drop", "pic.png");
    assertTrue(out, out.contains("Drop by " + OPERATIONS + "URLToNodeOperation"));
    assertTrue(page(), page().contains("<p>Hello<img height=\"2\" src=\"pic.png\" width=\"3\"> world</p>"));
    assertTrue(new File(dir, "public_html/pic.png").isFile());
  }

  @Test
  public void plainTextIsPastedAsTextWithItsWhiteSpaceCollapsed() throws Exception
  {
    // 4:5 falls between H and ello. Runs of spaces and the newline collapse to single spaces, and
    // no message line may be printed.
    String out = Main.run("--project", dir.getPath(), "--at", "public_html/index.html:4:5", "--paste", "one   two\n three");
    assertFalse(out, out.contains("message: "));
    assertTrue(page(), page().contains("<p>Hone two threeello world</p>"));
  }

  /** A JSF page with an empty data table header facet, the JSF 1.2 jar in WEB-INF/lib. */
  private File facetPage() throws Exception
  {
    Files.write(new File(dir, "public_html/WEB-INF/web.xml").toPath(),
                "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>\n".getBytes(StandardCharsets.UTF_8));
    // The path is relative to the ide.home system property, so this needs ide.home set and the JSF
    // 1.2 jar present at that place.
    File jar = new File(System.getProperty("ide.home"),
                        "../oracle_common/modules/oracle.jsf_1.2.9/glassfish.jsf_1.0.0.0_1-2-15.jar");
    Files.copy(jar.toPath(), new File(dir, "public_html/WEB-INF/lib/jsf-impl.jar").toPath());
    File jsp = new File(dir, "public_html/index.jsp");
    Files.write(jsp.toPath(), ("<%@ taglib uri=\"http://java.sun.com/jsf/core\" prefix=\"f\"%>\n" +
                               "<%@ taglib uri=\"http://java.sun.com/jsf/html\" prefix=\"h\"%>\n<f:view>\n" +
                               "<h:dataTable var=\"row\"><f:facet name=\"header\"></f:facet></h:dataTable>\n" +
                               "</f:view>\n").getBytes(StandardCharsets.UTF_8));
    return jsp;
  }

  @Test
  public void markupPastedIntoAJsfFacetIsWrappedInVerbatimOnce() throws Exception
  {
    File jsp = facetPage();
    String out = Main.run("--project", dir.getPath(), "--at", "public_html/index.jsp:4:33", "--paste", "<b>x</b>");
    // The paste must report no failure and wrap the markup in a single f:verbatim.
    assertFalse(out, out.contains("failed"));
    String text = new String(Files.readAllBytes(jsp.toPath()), StandardCharsets.UTF_8);
    assertTrue(text, text.contains("<f:facet name=\"header\"><f:verbatim><b>x</b></f:verbatim></f:facet>"));
  }

  @Test
  public void markupInAComponentPastedIntoAFacetKeepsItsOrderInVerbatim() throws Exception
  {
    File jsp = facetPage();
    Main.run("--project", dir.getPath(), "--at", "public_html/index.jsp:4:33", "--paste",
             "<h:panelGroup><b>x</b><i>y</i><h:outputText value=\"z\"/></h:panelGroup>");
    String text = new String(Files.readAllBytes(jsp.toPath()), StandardCharsets.UTF_8);
    // The panelGroup's plain markup children go into verbatim in their original order, and the JSF
    // outputText follows outside it.
    assertTrue(text, text.contains("<f:verbatim><b>x</b><i>y</i></f:verbatim><h:output"));
  }
}
