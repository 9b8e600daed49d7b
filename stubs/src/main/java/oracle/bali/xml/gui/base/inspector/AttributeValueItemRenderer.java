// Stand-in for the IDE's list renderer of attribute value items.
package oracle.bali.xml.gui.base.inspector;

import javax.swing.DefaultListCellRenderer;

public class AttributeValueItemRenderer extends DefaultListCellRenderer
{
  public AttributeValueItemRenderer()
  {
  }
}
