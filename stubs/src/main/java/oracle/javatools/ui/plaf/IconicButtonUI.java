// Stand-in for the IDE's flat look for icon-only buttons.
package oracle.javatools.ui.plaf;

import javax.swing.AbstractButton;

public class IconicButtonUI
{
  /**
   * Makes the button flat: no border or filled background until the mouse is over it.
   */
  public static void install(AbstractButton button)
  {
    button.setBorderPainted(false);
    button.setContentAreaFilled(false);
    button.setFocusPainted(false);
    button.setRolloverEnabled(true);
  }
}
