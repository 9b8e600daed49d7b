// Stand-in for the IDE's resource bundle WizardsArb: it answers with its key, but for the strings its callers use as data.
package oracle.jdevimpl.resource;

import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class WizardsArb
{
  /**
   * The strings the wizards use as data: the content types ServletBuilder, ServletMethods and
   * ServletModel compare with equals (112 is the welcome page's default), the default class base
   * names of the servlet, filter and listener (the name generator numbers them) and the file
   * extension the class name is cut from.
   */
  private static final Map<Integer, String> DATA = new HashMap<Integer, String>();
  static
  {
    DATA.put(112, "HTML");
    DATA.put(113, "XHTML");
    DATA.put(114, "XML");
    DATA.put(115, "WML");
    DATA.put(126, "Servlet");
    DATA.put(127, ".java");
    DATA.put(306, "Filter");
    DATA.put(324, "Listener");
  }

  private WizardsArb()
  {
  }

  public static String getString(int key)
  {
    String data = DATA.get(key);
    return data != null ? data : String.valueOf(key);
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
