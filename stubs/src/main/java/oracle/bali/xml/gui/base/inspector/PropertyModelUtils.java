// Stand-in for the IDE's helpers reading the XML columns of property models.
package oracle.bali.xml.gui.base.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public final class PropertyModelUtils
{
  private PropertyModelUtils()
  {
  }

  /**
   * The row whose key column holds the key, or -1.
   */
  public static int findRowForXmlKey(PropertyModel model, XmlKey key)
  {
    if (model == null || key == null)
      return -1;
    int column = model.getColumnIndex(PropertyRowColumnUtils.COLUMN_XML_KEY);
    if (column < 0)
      return -1;
    for (int row = 0; row < model.getRowCount(); row++)
    {
      if (key.equals(model.getValueAt(row, column)))
        return row;
    }
    return -1;
  }

  public static XmlContext getXmlContext(PropertyModel model, int row)
  {
    Object v = _value(model, row, PropertyRowColumnUtils.COLUMN_XML_CONTEXT);
    return v instanceof XmlContext ? (XmlContext)v : null;
  }

  public static Node getAncestorNode(PropertyModel model, int row)
  {
    Object v = _value(model, row, PropertyRowColumnUtils.COLUMN_ANCESTOR_NODE);
    return v instanceof Node ? (Node)v : null;
  }

  private static Object _value(PropertyModel model, int row, Object columnId)
  {
    if (model == null || row < 0 || row >= model.getRowCount())
      return null;
    int column = model.getColumnIndex(columnId);
    return column < 0 ? null : model.getValueAt(row, column);
  }
}
