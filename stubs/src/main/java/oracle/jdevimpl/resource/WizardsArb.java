// Stand-in for the IDE's resource bundle WizardsArb: it answers with its key.
package oracle.jdevimpl.resource;

import java.awt.image.BufferedImage;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class WizardsArb
{
  private WizardsArb()
  {
  }

  public static String getString(int key)
  {
    return String.valueOf(key);
  }

  public static String format(int key, Object... args)
  {
    StringBuilder sb = new StringBuilder(String.valueOf(key));
    for (Object arg : args)
    {
      sb.append(' ').append(arg);
    }
    return sb.toString();
  }

  public static Icon getIcon(int key)
  {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }
}
