/*
 * Opens a JSP holding JSTL sql and fmt tags in a web project that has the JSTL jar in WEB-INF/lib,
 * then inspects one tag per line and sets its attributes through the inspector, all in a single
 * run. Afterwards it checks the editor printed for each attribute and the page text written back
 * to disk.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jstl;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The property inspector on JSTL tags: the editors the JSTL annotations name, and values set through them. */
public class JstlInspectorTest
{
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(180);

  private static final String PAGE =
    "<%@ taglib uri=\"http://java.sun.com/jsp/jstl/sql\" prefix=\"sql\"%>\n" +
    "<%@ taglib uri=\"http://java.sun.com/jsp/jstl/fmt\" prefix=\"fmt\"%>\n" +
    "<html><body>\n" +
    "<sql:setDataSource dataSource=\"jdbc/x\" url=\"jdbc:a\"/>\n" +
    "<fmt:setBundle basename=\"a.B\"/>\n" +
    "<fmt:setLocale value=\"en\"/>\n" +
    "</body></html>\n";

  @Test
  public void jstlTagsShowTheirAnnotatedEditorsAndASetValueIsWritten() throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml",
          "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>\n");
    // The jar is taken from the modules folder beside ide.home and copied as WEB-INF/lib/jstl.jar;
    // Files.copy throws if it is missing.
    File jar = new File(System.getProperty("ide.home"), "../modules/glassfish.jstl_1.2.0.1.jar");
    File lib = new File(folder.getRoot(), "public_html/WEB-INF/lib");
    lib.mkdirs();
    Files.copy(jar.toPath(), new File(lib, "jstl.jar").toPath());
    File page = folder.write("public_html/page.jsp", PAGE);
    String p = "public_html/page.jsp";
    String out = Main.run("--project", folder.getRoot().getPath(), p,
                          "--at", p + ":4:3", "--inspect", "--set", "url=jdbc:b", "--set", "dataSource=jdbc/y",
                          "--at", p + ":5:3", "--inspect", "--set", "basename=c.D",
                          "--at", p + ":6:3", "--inspect", "--set", "value=fr");
    String editors = "oracle.jdevimpl.webapp.inspector.propertyeditor.";
    // Each attribute prints as name = old value, followed by its editor in brackets; dataSource
    // shows [text] instead of an editor class, while url, basename and value name their annotated
    // editors.
    assertTrue(out, out.contains("  url = jdbc:a  [" + editors + "JdbcConnectionUrlPropertyEditor]") &&
               out.contains("  dataSource = jdbc/x  [text]") &&
               out.contains("  basename = a.B  [" + editors + "JstlFmtMessageBundleNamePropertyEditor]") &&
               out.contains("  value = en  [" + editors + "LocaleStringPropertyEditor]"));
    String text = new String(Files.readAllBytes(page.toPath()), "UTF-8");
    // setDataSource keeps dataSource before url, although url was set first.
    assertTrue(text, text.contains("<sql:setDataSource dataSource=\"jdbc/y\" url=\"jdbc:b\"/>") &&
               text.contains("<fmt:setBundle basename=\"c.D\"/>") && text.contains("<fmt:setLocale value=\"fr\"/>"));
  }
}
