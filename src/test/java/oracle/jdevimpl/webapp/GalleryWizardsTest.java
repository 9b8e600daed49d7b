/*
 * Starts the add-ins through StartTest.start and opens an empty folder named web as the project
 * before each test. Each test runs one gallery wizard by its id with Main.runWizard, which must
 * answer true. The test then reads the file the wizard wrote under its default name, such as
 * untitled1, taglib1, tagFile1 or Project1, and looks for a telling piece of its content. The read
 * helper fails with the path in its message when the file was not written.
 */
package oracle.jdevimpl.webapp;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import oracle.ideimpl.launch.Main;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * New-gallery wizards started from the start, as a user picks them, and what they leave on disk.
 * The wizards run through with their pages' own values (ide.wizard.noDialog); the page wizards
 * make their dialog window, so they need a display (xvfb-run).
 */
public class GalleryWizardsTest
{
  /**
   * Each test gets a new temporary folder, while the started Main is shared.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Rule
  public Timeout timeout = Timeout.seconds(60);

  /**
   * The same Main for every test, since StartTest.start starts the add-ins only once.
   */
  private Main main;
  private File project;

  @Before
  public void openProject() throws Exception
  {
    main = StartTest.start();
    // getCanonicalFile resolves any symbolic links in the temporary path before the folder becomes
    // the project.
    project = folder.newFolder("web").getCanonicalFile();
    // The empty list opens the project without opening any file.
    main.openProject(project, Collections.<String>emptyList());
  }

  private String read(String path) throws Exception
  {
    File f = new File(project, path);
    // Checking first gives a failure that names the path instead of an I/O exception from
    // readAllBytes.
    assertTrue(path + " was not written", f.isFile());
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }

  @Test
  public void jsonFileWizardWritesAFileUnderTheWebRoot() throws Exception
  {
    assertTrue(main.runWizard("json-file"));
    // Only that the file exists is checked here, not its content.
    read("public_html/untitled1.json");
  }

  @Test
  public void javaScriptFileWizardWritesAFileUnderTheWebRoot() throws Exception
  {
    assertTrue(main.runWizard("javascript-file"));
    read("public_html/untitled1.js");
  }

  @Test
  public void taglibWizardWritesADescriptor() throws Exception
  {
    assertTrue(main.runWizard("taglib"));
    // listFiles answers null if src/META-INF was not made; exactly one descriptor must be there,
    // whatever its file name.
    File[] tlds = new File(project, "src/META-INF").listFiles();
    assertTrue(tlds != null && tlds.length == 1);
    String tld = new String(Files.readAllBytes(tlds[0].toPath()), "UTF-8");
    assertTrue(tld, tld.contains("<taglib") && tld.contains("<short-name>taglib1</short-name>"));
  }

  @Test
  public void htmlPageWizardWritesAPage() throws Exception
  {
    assertTrue(main.runWizard("html-page"));
    String page = read("public_html/untitled1.html");
    assertTrue(page, page.contains("<title>untitled1</title>"));
  }

  @Test
  public void jspPageWizardWritesAPageAndTheDeploymentDescriptor() throws Exception
  {
    assertTrue(main.runWizard("jsp-page"));
    // Besides the page, the wizard must leave a deployment descriptor in a project that had none.
    assertTrue(read("public_html/untitled1.jsp").contains("<%@ page contentType=\"text/html;charset=UTF-8\"%>"));
    assertTrue(read("public_html/WEB-INF/web.xml").contains("<web-app"));
  }

  @Test
  public void jsfPageWizardWritesAPageWithTheFacesTags() throws Exception
  {
    assertTrue(main.runWizard("jsf-page"));
    String page = read("public_html/untitled1.jsp");
    assertTrue(page, page.contains("<f:view>") && page.contains("<h:form>"));
  }

  @Test
  public void tagFileWizardWritesATagFileUnderWebInf() throws Exception
  {
    // through the whole start: its Save All waits for the event thread, where the new tag file's
    // grammar is set up once for the project
    Main.run("--project", project.getPath(), "--wizard", "tag-file");
    // The tag file is written under WEB-INF/tags with the default name tagFile1 and starts with a
    // tag directive.
    assertTrue(read("public_html/WEB-INF/tags/tagFile1.tag").contains("<%@ tag"));
  }

  @Test
  public void htmlTemplateWizardWritesATemplate() throws Exception
  {
    assertTrue(main.runWizard("html-template"));
    // The template goes in a template folder under the web root, with the .jht extension.
    read("public_html/template/untitled1.jht");
  }

  @Test
  public void webProjectWizardMakesTheProjectFolders() throws Exception
  {
    assertTrue(main.runWizard("web-project"));
    // The web project wizard makes a nested Project1 folder inside the opened one, with its own
    // web root and src folder.
    assertTrue(read("Project1/public_html/WEB-INF/web.xml").contains("<web-app"));
    assertTrue(new File(project, "Project1/src").isDirectory());
  }
}
