// Stand-in for the IDE's dialog choosing a key of a resource bundle.
package oracle.ide.resourcebundle;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

import oracle.ide.model.Project;

public class ResourceBundleKeyChooser
{
  /** Lets the user choose one of the bundle's keys; null when cancelled or without a display. */
  public static ResourceBundleKey showChooserDialog(Project project, Component parent, NodeResourceBundle bundle,
                                                    Object unused, String value)
  {
    if (bundle == null || GraphicsEnvironment.isHeadless())
    {
      return null;
    }
    Object[] keys = bundle.keySet().toArray();
    Object key = JOptionPane.showInputDialog(parent, value, bundle.getBundleId(), JOptionPane.PLAIN_MESSAGE, null,
                                             keys, keys.length > 0 ? keys[0] : null);
    return key != null ? new ResourceBundleKey(bundle.getBundleId(), key.toString()) : null;
  }
}
