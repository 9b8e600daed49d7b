// Stand-in for the IDE's XML GUI shown as a Swing component.
package oracle.bali.xml.gui.swing;

import java.awt.Component;

public interface ComponentXmlGui
{
  public Component getComponent();
}
