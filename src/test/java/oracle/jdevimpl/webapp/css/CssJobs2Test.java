package oracle.jdevimpl.webapp.css;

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
}
