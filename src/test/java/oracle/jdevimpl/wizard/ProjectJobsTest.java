package oracle.jdevimpl.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import htmlconverter.HtmlConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import oracle.ideimpl.launch.Main;
import oracle.jdevimpl.webapp.StartTest;
import oracle.jdevimpl.webapp.applet.HtmlConverterTool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** The project jobs started from the start, and what they leave on disk. */
public class ProjectJobsTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(60);

  private Main main;
  private File project;

  @Before
  public void openProject() throws Exception
  {
    main = StartTest.start();
    project = folder.newFolder("web").getCanonicalFile();
    main.openProject(project, Collections.<String>emptyList());
  }

  private String read(String path) throws Exception
  {
    File f = new File(project, path);
    assertTrue(path + " was not written", f.isFile());
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }

  @Test
  public void servletThenFilterWriteTheClassesAndMapTheFilterToTheServlet() throws Exception
  {
    assertTrue(main.runWizard("servlet"));
    assertTrue(read("src/Servlet1.java").contains("public void doGet(HttpServletRequest request"));
    assertTrue(main.runWizard("filter"));
    assertTrue(read("src/Filter1.java").contains("public class Filter1 implements Filter"));
    String webXml = read("public_html/WEB-INF/web.xml");
    assertTrue(webXml, webXml.contains("<servlet-class>Servlet1</servlet-class>")
               && webXml.contains("<url-pattern>/servlet1</url-pattern>")
               && webXml.contains("<filter-class>Filter1</filter-class>")
               && webXml.matches("(?s).*<filter-mapping>\\s*<filter-name>Filter1</filter-name>\\s*"
                                 + "<servlet-name>Servlet1</servlet-name>.*"));
  }

  @Test
  public void htmlConverterStartsTheToolOfTheJdkTheSettingNames() throws Exception
  {
    // A JDK folder as the setting expects it: bin/java and lib/htmlconverter.jar (the stand-in tool).
    File jdk = folder.newFolder("jdk");
    new File(jdk, "bin").mkdir();
    Files.createSymbolicLink(new File(jdk, "bin/java").toPath(),
                             new File(System.getProperty("java.home"), "bin/java").toPath());
    new File(jdk, "lib").mkdir();
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, HtmlConverter.class.getName());
    JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(jdk, "lib/htmlconverter.jar")), manifest);
    jar.putNextEntry(new JarEntry("htmlconverter/HtmlConverter.class"));
    jar.write(Files.readAllBytes(new File(HtmlConverter.class.getResource("HtmlConverter.class").toURI()).toPath()));
    jar.close();
    System.setProperty("ide.jdk.home", jdk.getPath());
    try
    {
      main.openProject(project, Collections.<String>emptyList());
      main.runWizard(HtmlConverterTool.class.getName());
    }
    finally
    {
      System.clearProperty("ide.jdk.home");
    }
    List<ProcessHandle> started = new ArrayList<ProcessHandle>();
    for (ProcessHandle child : ProcessHandle.current().children().toArray(ProcessHandle[]::new))
    {
      if (child.info().commandLine().orElse("").contains("htmlconverter.jar -gui"))
        started.add(child);
    }
    for (ProcessHandle child : started)
      child.destroy();
    assertEquals(1, started.size());
  }

  @Test
  public void startMigratesTheWebAppSettingsOfAnOlderInstallation() throws Exception
  {
    File old = folder.newFolder("system10.1.3", "oracle.j2ee.10.1.3");
    Files.write(new File(old, "preferences.xml").toPath(),
                ("<preferences><hash n=\"CSSEditingOptions\"><value n=\"indent\" v=\"4\"/></hash>"
                 + "<hash n=\"OtherOptions\"/></preferences>").getBytes("UTF-8"));
    File system = new File(folder.getRoot(), "system");
    startInItsOwnRuntime("-Dide.migrate.from=" + old.getParent(), "-Dide.system.dir=" + system);
    String migrated = new String(Files.readAllBytes(new File(system, "oracle.j2ee.webapp/preferences.xml").toPath()), "UTF-8");
    assertTrue(migrated, migrated.contains("<value n=\"indent\" v=\"4\"/>") && !migrated.contains("OtherOptions"));
  }

  @Test
  public void startSaysTheLowMemoryDetectorIsDisabledWithoutAPermGenPool() throws Exception
  {
    assertTrue(startInItsOwnRuntime().contains("Low Memory Detector Disabled"));
  }

  /** Runs the start with these system properties in a runtime of its own; answers what it printed. */
  private String startInItsOwnRuntime(String... properties) throws Exception
  {
    List<String> command = new ArrayList<String>();
    command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    command.addAll(Arrays.asList(properties));
    command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), Main.class.getName(),
                                 "--project", project.getPath(), "--exit"));
    File log = folder.newFile();
    Process start = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
    assertEquals(0, start.waitFor());
    return new String(Files.readAllBytes(log.toPath()), "UTF-8");
  }

  @Test
  public void listenerWizardWritesTheClassAndRegistersIt() throws Exception
  {
    assertTrue(main.runWizard("listener"));
    assertTrue(read("src/Listener1.java").contains("implements javax.servlet.ServletContextListener"));
    assertTrue(read("public_html/WEB-INF/web.xml").contains("<listener-class>Listener1</listener-class>"));
  }
}
