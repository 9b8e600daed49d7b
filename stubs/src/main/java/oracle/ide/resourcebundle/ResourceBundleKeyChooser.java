// Stand-in for the IDE's dialog choosing a key of a resource bundle.
package oracle.ide.resourcebundle;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.IOException;

import javax.swing.JOptionPane;

import oracle.ide.model.Project;

public class ResourceBundleKeyChooser
{
  /**
   * Asks for the text of the entry (starting at value). The key of an entry holding that text is
   * chosen; else a new entry is made under a key made of the text (upper case, each run of other
   * characters than letters and digits as "_", a number added when taken) and written to the
   * bundle. Null when cancelled or without a display.
   */
  public static ResourceBundleKey showChooserDialog(Project project, Component parent, NodeResourceBundle bundle,
                                                    Object unused, String value)
  {
    if (bundle == null || GraphicsEnvironment.isHeadless())
    {
      return null;
    }
    Object text = JOptionPane.showInputDialog(parent, null, bundle.getBundleId(), JOptionPane.PLAIN_MESSAGE, null,
                                              null, value);
    if (text == null || text.toString().length() == 0)
    {
      return null;
    }
    for (String key : bundle.keySet())
    {
      if (text.equals(bundle.getString(key)))
      {
        return new ResourceBundleKey(bundle.getBundleId(), key);
      }
    }
    String base = text.toString().toUpperCase().replaceAll("[^\\p{L}\\p{N}]+", "_");
    String key = base;
    for (int i = 1; bundle.getString(key) != null; i++)
    {
      key = base + i;
    }
    try
    {
      bundle.putString(key, text.toString());
    }
    catch (IOException e)
    {
      return null;
    }
    return new ResourceBundleKey(bundle.getBundleId(), key);
  }
}
