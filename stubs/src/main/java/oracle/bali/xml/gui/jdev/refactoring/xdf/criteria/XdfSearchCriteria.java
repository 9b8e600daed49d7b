// Stand-in for the IDE's search criteria of a refactoring over XML documents: the XML context and
// the node looked for, with a display name.
package oracle.bali.xml.gui.jdev.refactoring.xdf.criteria;

import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Node;

public class XdfSearchCriteria
{
  public XdfSearchCriteria(JDevXmlContext xmlContext, Node node, String displayName)
  {
    _xmlContext = xmlContext;
    _node = node;
    _displayName = displayName;
  }

  public JDevXmlContext getXmlContext()
  {
    return _xmlContext;
  }

  public Node getNode()
  {
    return _node;
  }

  public String getDisplayName()
  {
    return _displayName;
  }

  private final JDevXmlContext _xmlContext;
  private final Node _node;
  private final String _displayName;
}
