// Stand-in for the IDE's property model of one DOM element: a row per attribute its grammar
// definition allows (and per attribute it has); values are read from and written to the element.
package oracle.bali.xml.gui.base.inspector;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.grammar.GrammarUtils;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.AttributeSetter;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XmlDomPropertyModel extends PropertyModel
{
  public XmlDomPropertyModel(Node node, XmlKey nodeKey, XmlGui gui)
  {
    _node = node;
    _nodeKey = nodeKey;
    _gui = gui;
    _buildRows();
  }

  public Node getNode()
  {
    return _node;
  }

  public XmlKey getNodeKey()
  {
    return _nodeKey;
  }

  public Object[] getColumnMapping()
  {
    return PropertyRowColumnUtils.getColumnMapping();
  }

  public int getRowCount()
  {
    return _rows.size();
  }

  public Object getValueAt(int row, int column)
  {
    if (row < 0 || row >= _rows.size())
      return null;
    QualifiedName attr = _rows.get(row);
    Object id = getColumnMapping()[column];
    if (PropertyRowColumnUtils.COLUMN_NAME.equals(id) ||
        PropertyRowColumnUtils.COLUMN_DISPLAY_NAME.equals(id))
      return attr.getName();
    if (PropertyRowColumnUtils.COLUMN_XML_KEY.equals(id))
      return _attributeKey(attr);
    if (PropertyRowColumnUtils.COLUMN_VALUE.equals(id))
    {
      if (!(_node instanceof Element))
        return null;
      Attr a = ((Element)_node).getAttributeNodeNS(attr.getNamespace(), attr.getName());
      return a == null ? null : a.getValue();
    }
    if (PropertyRowColumnUtils.COLUMN_NODE.equals(id))
    {
      return _node instanceof Element ?
             ((Element)_node).getAttributeNodeNS(attr.getNamespace(), attr.getName()) : null;
    }
    if (PropertyRowColumnUtils.COLUMN_ANCESTOR_NODE.equals(id))
      return _node;
    if (PropertyRowColumnUtils.COLUMN_XML_CONTEXT.equals(id))
      return _context();
    if (PropertyRowColumnUtils.COLUMN_DEFAULT_VALUE.equals(id))
    {
      AttributeDef def = _def(attr);
      return def == null ? null : def.getDefaultValue();
    }
    if (PropertyRowColumnUtils.COLUMN_WRITABLE.equals(id))
    {
      AttributeDef def = _def(attr);
      return Boolean.valueOf(_node instanceof Element && (def == null || def.getFixedValue() == null));
    }
    return null;
  }

  /**
   * Sets the attribute of the row through the attribute setter the model's metadata resolver
   * gives for it, else directly (null or "" removes it).
   */
  public void setValueAt(Object value, int row, int column)
  {
    if (row < 0 || row >= _rows.size() || !(_node instanceof Element))
      return;
    if (!PropertyRowColumnUtils.COLUMN_VALUE.equals(getColumnMapping()[column]))
      return;
    QualifiedName attr = _rows.get(row);
    Element e = (Element)_node;
    XmlContext context = _context();
    XmlKey key = _attributeKey(attr);
    Attr node = e.getAttributeNodeNS(attr.getNamespace(), attr.getName());
    AttributeSetter setter = context == null || key == null ? null :
                             context.getModel().getXmlMetadataResolver().getAttributeSetter(node, key);
    if (setter == null || !setter.setAttribute(context, key, node, e, value))
    {
      if (value == null || "".equals(value))
        e.removeAttributeNS(attr.getNamespace(), attr.getName());
      else
        e.setAttributeNS(attr.getNamespace(), attr.getName(), value.toString());
    }
    fireTableCellUpdated(row, column);
  }

  private void _buildRows()
  {
    XmlContext context = _context();
    if (context != null && context.getGrammarResolver() != null && _nodeKey != null)
    {
      oracle.bali.xml.grammar.ElementDef def =
        GrammarUtils.getElementDef(context.getGrammarResolver(), _nodeKey);
      if (def != null)
      {
        for (Object o : def.getAttributeDefs())
        {
          QualifiedName q = ((AttributeDef)o).getQualifiedName();
          if (q != null && !_rows.contains(q))
            _rows.add(q);
        }
      }
    }
    if (_node instanceof Element)
    {
      NamedNodeMap attrs = _node.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        Node a = attrs.item(i);
        String local = a.getLocalName() != null ? a.getLocalName() : a.getNodeName();
        QualifiedName q = QualifiedName.getQualifiedName(a.getNamespaceURI(), local);
        if (!"http://www.w3.org/2000/xmlns/".equals(a.getNamespaceURI()) && !_rows.contains(q))
          _rows.add(q);
      }
    }
  }

  private XmlKey _attributeKey(QualifiedName attr)
  {
    if (_nodeKey == null)
      return null;
    return ImmutableXmlKey.createAttributeKey(_nodeKey.getElementQNamePath(), attr);
  }

  private AttributeDef _def(QualifiedName attr)
  {
    XmlContext context = _context();
    if (context == null || context.getGrammarResolver() == null)
      return null;
    return GrammarUtils.getAttributeDef(context.getGrammarResolver(), _attributeKey(attr));
  }

  private XmlContext _context()
  {
    return _gui == null ? null : _gui.getGuiContext();
  }

  private final Node _node;
  private final XmlKey _nodeKey;
  private final XmlGui _gui;
  private final List<QualifiedName> _rows = new ArrayList<QualifiedName>();
}
