package oracle.jdevimpl.wizard;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ideimpl.launch.Main;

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

  /** Runs the start on a project folder of its own with the gestures given; answers what it printed. */
  private String start(String... gestures) throws Exception
  {
    List<String> args = new ArrayList<String>(Arrays.asList("--project", folder.getRoot().getPath()));
    args.addAll(Arrays.asList(gestures));
    args.add("--exit");
    return Main.run(args.toArray(new String[0]));
  }

  private String read(String path) throws Exception
  {
    return new String(Files.readAllBytes(new File(folder.getRoot(), path).toPath()), "UTF-8");
  }

  private void write(String path, String text) throws Exception
  {
    File f = new File(folder.getRoot(), path);
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes("UTF-8"));
  }

  @Test
  public void migrateItemOfACopiedInWebXmlConvertsItTo25() throws Exception
  {
    write("old/WEB-INF/web.xml", WEB_XML_24);
    String out = start("--select", "old/WEB-INF", "--wizard", "copy-web-sources",
                       "--select", "public_html/WEB-INF/web.xml", "--menu", "Migrate Web Application...");
    assertTrue(out, out.contains("fired menu item Migrate Web Application..."));
    String webXml = read("public_html/WEB-INF/web.xml");
    assertTrue(webXml, webXml.contains("version=\"2.5\"") && webXml.contains("web-app_2_5.xsd"));
  }
}
