// Stand-in for the IDE's file helpers.
package oracle.ide.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import oracle.ide.net.URLFileSystem;

public class FileUtilities
{
  public static byte[] readFile(URL url) throws IOException
  {
    try (InputStream in = URLFileSystem.openInputStream(url))
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0)
      {
        out.write(buf, 0, n);
      }
      return out.toByteArray();
    }
  }
}
