// Stand-in for the IDE's refactoring UI helpers.
package oracle.jdeveloper.refactoring.util;

import javax.swing.AbstractButton;

public class Util
{
  private Util()
  {
  }

  /** Sets the mnemonic marked by '&' in the label, if any. */
  public static void setMnemonic(AbstractButton button, String label)
  {
    if (label == null)
    {
      return;
    }
    int i = label.indexOf('&');
    if (i >= 0 && i + 1 < label.length())
    {
      button.setMnemonic(Character.toUpperCase(label.charAt(i + 1)));
    }
  }
}
