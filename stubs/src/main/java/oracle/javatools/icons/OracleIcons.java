// Stand-in for the IDE's shared icon set: an icon is loaded by name from the resources beside this
// class when one is shipped there, otherwise there is none.
package oracle.javatools.icons;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class OracleIcons
{
  public static Icon getIcon(String name)
  {
    if (name == null)
      return null;
    URL url = OracleIcons.class.getResource(name);
    return (url == null) ? null : new ImageIcon(url);
  }

  public static Image toImage(Icon icon)
  {
    if (icon == null)
      return null;
    if (icon instanceof ImageIcon)
      return ((ImageIcon) icon).getImage();
    BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()),
                                            Math.max(1, icon.getIconHeight()),
                                            BufferedImage.TYPE_INT_ARGB);
    java.awt.Graphics2D g = image.createGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return image;
  }
}
