// Stand-in for the IDE's resource bundle ModelArb: it answers with its key.
package oracle.jdeveloper.resource;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ModelArb
{
  private ModelArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }

  public static Icon getIcon(int key)
  {
    // Every key gives the same blank 16x16 icon here, where the IDE's bundle gives the icon stored
    // for that key.
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
