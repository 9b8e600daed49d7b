// Stand-in for the IDE's resource bundle BuilderArb: it answers with its key.
package oracle.jdeveloper.builder.resource;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class BuilderArb
{
  private BuilderArb()
  {
  }

  public static Icon getIcon(int key)
  {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
