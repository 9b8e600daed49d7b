// Stand-in for the IDE's property model over the selection of an XML inspector.
package oracle.bali.xml.gui.base.inspector;

import oracle.bali.inspector.multi.MultiObjectModel;

public class XmlMultiObjectModel extends MultiObjectModel
{
  public XmlMultiObjectModel()
  {
  }

  /**
   * Tells the model's listeners that its values may have changed.
   */
  public void notifyObservers()
  {
    fireTableDataChanged();
  }
}
