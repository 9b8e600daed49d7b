// Stand-in for the IDE's array resource bundle: entries indexed by number (the keys are the indexes).
package oracle.ide.util;

import java.awt.Image;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ArrayResourceBundle extends ResourceBundle
{
  /** The entries, by index. */
  protected Object[] getContents()
  {
    return new Object[0];
  }

  private Object entry(int key)
  {
    Object[] c = getContents();
    return c != null && key >= 0 && key < c.length ? c[key] : null;
  }

  protected Object handleGetObject(String key)
  {
    try
    {
      return entry(Integer.parseInt(key));
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public Enumeration<String> getKeys()
  {
    List<String> keys = new ArrayList<String>();
    Object[] c = getContents();
    for (int i = 0; c != null && i < c.length; i++)
    {
      keys.add(String.valueOf(i));
    }
    return Collections.enumeration(keys);
  }

  public Object getObjectImpl(int key)
  {
    return entry(key);
  }

  public String getStringImpl(int key)
  {
    Object o = entry(key);
    return o != null ? o.toString() : null;
  }

  public char getCharImpl(int key)
  {
    Object o = entry(key);
    if (o instanceof Character)
    {
      return (Character) o;
    }
    String s = o != null ? o.toString() : "";
    return s.length() > 0 ? s.charAt(0) : '\0';
  }

  /** The mnemonic of the entry: its first character, or the one after '&' when there is one. */
  public char getMnemonicImpl(int key)
  {
    Object o = entry(key);
    if (o instanceof Character)
    {
      return (Character) o;
    }
    if (o instanceof Integer)
    {
      return (char) ((Integer) o).intValue();
    }
    String s = o != null ? o.toString() : "";
    int amp = s.indexOf('&');
    if (amp >= 0 && amp + 1 < s.length())
    {
      return s.charAt(amp + 1);
    }
    return s.length() > 0 ? s.charAt(0) : '\0';
  }

  public Integer getIntegerImpl(int key)
  {
    Object o = entry(key);
    if (o instanceof Integer)
    {
      return (Integer) o;
    }
    if (o == null)
    {
      return null;
    }
    String s = o.toString().trim();
    try
    {
      return Integer.valueOf(s);
    }
    catch (NumberFormatException e)
    {
      return s.length() > 0 ? Integer.valueOf(Character.toUpperCase(s.charAt(0))) : null;
    }
  }

  public String formatImpl(int key, Object[] arguments)
  {
    String pattern = getStringImpl(key);
    return pattern != null ? MessageFormat.format(pattern, arguments) : null;
  }

  public String formatImpl(int key, Object arg1)
  {
    return formatImpl(key, new Object[] { arg1 });
  }

  public String formatImpl(int key, Object arg1, Object arg2)
  {
    return formatImpl(key, new Object[] { arg1, arg2 });
  }

  public String formatImpl(int key, Object arg1, Object arg2, Object arg3)
  {
    return formatImpl(key, new Object[] { arg1, arg2, arg3 });
  }

  /** The icon at the resource path the entry holds (relative paths are beside the bundle class). */
  public Icon getIconImpl(int key)
  {
    URL url = resource(key);
    return url != null ? new ImageIcon(url) : null;
  }

  public Image getImageImpl(int key)
  {
    URL url = resource(key);
    return url != null ? new ImageIcon(url).getImage() : null;
  }

  public KeyStroke getAcceleratorImpl(int key)
  {
    String s = getStringImpl(key);
    return s != null ? KeyStroke.getKeyStroke(s) : null;
  }

  private URL resource(int key)
  {
    Object o = entry(key);
    if (o == null || o.toString().length() == 0)
    {
      return null;
    }
    return getClass().getResource(o.toString());
  }
}
