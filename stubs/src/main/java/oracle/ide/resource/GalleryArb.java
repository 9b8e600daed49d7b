// Stand-in for the IDE's own resource bundle GalleryArb: it answers with the key.
package oracle.ide.resource;

import javax.swing.Icon;

public class GalleryArb
{
  public static String getString(int key)
  {
    return String.valueOf(key);
  }

  /**
   * The arguments are ignored here, unlike the IDE's bundle, which fills them into the message.
   */
  public static String format(int key, Object... arguments)
  {
    return String.valueOf(key);
  }

  public static Icon getIcon(int key)
  {
    return null;
  }
}
