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

/** New-gallery wizards started from the start, as a user picks them, and what they leave on disk. */
public class GalleryWizardsTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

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
  public void jsonFileWizardWritesAFileUnderTheWebRoot() throws Exception
  {
    assertTrue(main.runWizard("json-file"));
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
    File[] tlds = new File(project, "src/META-INF").listFiles();
    assertTrue(tlds != null && tlds.length == 1);
    String tld = new String(Files.readAllBytes(tlds[0].toPath()), "UTF-8");
    assertTrue(tld, tld.contains("<taglib") && tld.contains("<short-name>taglib1</short-name>"));
  }
}
