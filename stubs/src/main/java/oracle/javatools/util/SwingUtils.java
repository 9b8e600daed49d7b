// Stand-in for the IDE's Swing helpers.
package oracle.javatools.util;

import java.awt.Component;
import java.awt.Dialog;
import javax.swing.SwingUtilities;

public class SwingUtils
{
  public static Dialog getAncestorDialog(Component c)
  {
    return (Dialog) SwingUtilities.getAncestorOfClass(Dialog.class, c);
  }
}
