// Stand-in for the IDE's graphics helpers.
package oracle.ide.util;

import javax.imageio.ImageIO;

public class GraphicsUtils
{
  /** The image file extensions the JDK's image I/O reads, with their dots. */
  public static String[] getImageExtensions()
  {
    String[] suffixes = ImageIO.getReaderFileSuffixes();
    String[] result = new String[suffixes.length];
    for (int i = 0; i < suffixes.length; i++)
    {
      result[i] = "." + suffixes[i];
    }
    return result;
  }
}
