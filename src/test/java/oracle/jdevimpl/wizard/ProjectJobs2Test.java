package oracle.jdevimpl.wizard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.ide.Context;
import oracle.ideimpl.launch.Main;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** The project jobs the first tests left: the web application's migrate item, library conflicts. */
public class ProjectJobs2Test
{
  private static final String WEB_XML_24 =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
    + "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
    + "  xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd\"\n"
    + "  version=\"2.4\"><display-name>shop</display-name></web-app>\n";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /** The start (as the program joins it) on the project folder with the gestures; what it printed. */
  private String start(String... gestures) throws Exception
  {
    String[] args = new String[gestures.length + 2];
    args[0] = "--project";
    args[1] = folder.getRoot().getPath();
    System.arraycopy(gestures, 0, args, 2, gestures.length);
    return Main.run(args);
  }

  /** PATH in the project folder, its folders made. */
  private Path file(String path) throws Exception
  {
    File f = new File(folder.getRoot(), path);
    f.getParentFile().mkdirs();
    return f.toPath();
  }

  @Test
  public void migrateItemOfACopiedInWebXmlConvertsItTo25() throws Exception
  {
    Files.writeString(file("old/WEB-INF/web.xml"), WEB_XML_24);
    String out = start("--select", "old/WEB-INF", "--wizard", "copy-web-sources",
                       "--select", "public_html/WEB-INF/web.xml", "--menu", "Migrate Web Application...");
    assertTrue(out, out.contains("fired menu item Migrate Web Application..."));
    String webXml = Files.readString(file("public_html/WEB-INF/web.xml"));
    assertTrue(webXml, webXml.contains("version=\"2.5\"") && webXml.contains("web-app_2_5.xsd"));
  }

  @Test
  public void makeWarnsOfAndDeployRefusesTwoVersionsOfJstl() throws Exception
  {
    // a JSTL tag from the palette before there is a web.xml (JSTL 1.2), then an older
    // application's WEB-INF copied in and a JSF tag for its 2.4 web.xml (JSF 1.x with JSTL 1.1)
    Files.writeString(file("public_html/index.jsp"), "<html>\n<body>\n<p>x</p>\n</body>\n</html>\n");
    Files.writeString(file("old/WEB-INF/web.xml"), WEB_XML_24);
    String out = start("--at", "public_html/index.jsp:3:4", "--insert", "{http://java.sun.com/jsp/jstl/core}out",
                       "--select", "old/WEB-INF", "--wizard", "copy-web-sources",
                       "--at", "public_html/index.jsp:3:4", "--insert", "{http://java.sun.com/jsf/core}view",
                       "--action", "Make", "--action", "Deploy");
    assertTrue(out, out.matches("(?s).*Must choose only one of libraries: JSTL 1\\.[12], JSTL 1\\.[12]\\..*make: 0 errors.*"));
    assertTrue(out, out.contains("deployment failed: oracle.jdeveloper.deploy.VetoableDeployException: "
                                 + "Must choose only one of libraries:"));
    assertFalse(new File(folder.getRoot(), "deploy/" + folder.getRoot().getName() + ".war").exists());
  }

  @Test
  public void aProjectsTagLibraryAnswersItsBaseLibrarysIdsUntilTheProjectChangesThem() throws Exception
  {
    JspLibrary base = new JspLibrary(new URL("file:/demo.tld"), "urn:demo", "Demo", "Demo")
    {
      public Object[] getLibraryIds(Context context)
      {
        return new Object[] { "Demo", "JSTL 1.2" };
      }
    };
    DerivedJspLibrary projects = new DerivedJspLibrary(base);
    assertArrayEquals(new Object[] { "Demo", "JSTL 1.2" }, projects.getLibraryIds(null));
    projects.setLibraries("Other");
    assertArrayEquals(new Object[] { "Other" }, projects.getLibraryIds(null));
  }
}
