// Stand-in for the IDE's local-file view of a URL (copied to a temporary file when not local).
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class URLTempFile
{
  private final File _file;

  public URLTempFile(URL url) throws IOException
  {
    File f = URLFileSystem.toFile(url);
    if (f == null)
    {
      f = File.createTempFile("urltemp", URLFileSystem.getSuffix(url));
      f.deleteOnExit();
      try (InputStream in = URLFileSystem.openInputStream(url))
      {
        Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    }
    _file = f;
  }

  public File getFile()
  {
    return _file;
  }
}
