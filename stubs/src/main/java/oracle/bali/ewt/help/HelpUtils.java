// Stand-in for the IDE's help helpers: a component's help id is kept as a client property.
package oracle.bali.ewt.help;

import java.awt.Component;

import javax.swing.JComponent;

public class HelpUtils
{
  public static void setHelpID(Component component, String helpID)
  {
    if (component instanceof JComponent)
      ((JComponent) component).putClientProperty(HelpUtils.class, helpID);
  }
}
