// Stand-in for the IDE's file helpers; reads through java.net.
package oracle.jdeveloper.usage.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FileUtilities
{
  private FileUtilities()
  {
  }

  public static byte[] readFile(URL url)
    throws IOException
  {
    InputStream in = url.openStream();
    try
    {
      return in.readAllBytes();
    }
    finally
    {
      in.close();
    }
  }
}
