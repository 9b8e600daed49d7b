package oracle.jdevimpl.webapp.css;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.ideimpl.launch.Main;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The leftover CSS jobs, run from the start on a style sheet the test writes. */
public class CssJobs2Test
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A style sheet's code editor underlines the parser's error, with its message. */
  @Test
  public void theEditorUnderlinesAnUnknownProperty() throws Exception
  {
    File dir = tmp.newFolder("u");
    Files.write(new File(dir, "s.css").toPath(), "a {\n  color: red;\n  colr: blue;\n}\n".getBytes(StandardCharsets.UTF_8));
    String out = Main.run("--project", dir.getPath(), "--at", "s.css:1:1");
    assertTrue(out, out.contains("underline 3:3-3:7 Unknown property \"colr\""));
  }

  /** At CSS level 3 a valid text-shadow is not underlined, and a misspelt overflow value is. */
  @Test
  public void theEditorChecksTextShadowAndOverflowValuesAtLevel3() throws Exception
  {
    File dir = tmp.newFolder("l3");
    Files.write(new File(dir, "s.css").toPath(),
                "a {\n  text-shadow: 1px 1px 2px black;\n  overflow: hiddn;\n}\n".getBytes(StandardCharsets.UTF_8));
    Main.run("--project", dir.getPath(), "--preferences", "Cascading Style Sheet", "--input", "CSS Level 3");
    try
    {
      String out = Main.run("--project", dir.getPath(), "--at", "s.css:1:1");
      assertFalse(out, out.contains("underline 2:"));
      assertTrue(out, out.contains("underline 3:11-3:19 Illegal value for property: overflow-x"));
    }
    finally
    {
      Main.run("--project", dir.getPath(), "--preferences", "Cascading Style Sheet", "--input", "CSS Level 2 revision 1");
    }
  }
}
