package oracle.ideimpl.launch;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

/** A test's project folder for the start: files written into it and read back by their relative names. */
public class ProjectFolder extends TemporaryFolder
{
  /** Writes TEXT to NAME in the folder, its folders made; answers the file. */
  public File write(String name, String text) throws IOException
  {
    File f = new File(getRoot(), name);
    // A file under the root always has a parent. mkdirs does nothing for folders that already
    // exist.
    f.getParentFile().mkdirs();
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }

  /** Runs the start (Main.run) with this folder as the project and the gestures given; answers what it printed. */
  public String run(String... gestures) throws Exception
  {
    // For example, {"--at", "a.jsp:2:3"} becomes {"--project", <root>, "--at", "a.jsp:2:3"}.
    String[] args = new String[gestures.length + 2];
    args[0] = "--project";
    args[1] = getRoot().getPath();
    System.arraycopy(gestures, 0, args, 2, gestures.length);
    return Main.run(args);
  }

  /** The text of NAME in the folder. */
  public String read(String name) throws IOException
  {
    // Reads as UTF-8, matching write, so the text round-trips.
    return new String(Files.readAllBytes(new File(getRoot(), name).toPath()), StandardCharsets.UTF_8);
  }
}
