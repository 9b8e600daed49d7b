// Stand-in for the IDE's declaration made by a range of a node's value in an XML document.
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.ide.model.Project;

import org.w3c.dom.Node;

public class XmlIndexDeclaration extends Declaration
{
  public XmlIndexDeclaration(XmlContext xmlContext, Node node, int startIndex, int endIndex)
  {
    _xmlContext = xmlContext;
    _node = node;
    _startIndex = startIndex;
    _endIndex = endIndex;
  }

  public XmlContext getXmlContext(DependencyContext context)
  {
    return _xmlContext;
  }

  public Node getNode(DependencyContext context)
  {
    return _node;
  }

  /**
   * The declared text: the range from the start to the end index of the node's value (of an
   * element, its trimmed text), clipped to the value.
   */
  public String getValue(DependencyContext context)
  {
    Node node = getNode(context);
    if (node == null)
      return null;
    String text = node.getNodeType() == Node.ELEMENT_NODE ? node.getTextContent().trim() :
                  node.getNodeValue();
    if (text == null)
      return null;
    int end = Math.min(Math.max(_endIndex, 0), text.length());
    int start = Math.min(Math.max(_startIndex, 0), end);
    return text.substring(start, end);
  }

  public int getStartIndex()
  {
    return _startIndex;
  }

  public int getEndIndex()
  {
    return _endIndex;
  }

  public Project getProject()
  {
    return _xmlContext instanceof JDevXmlContext ? ((JDevXmlContext)_xmlContext).getProject() :
           null;
  }

  private final XmlContext _xmlContext;
  private final Node _node;
  private final int _startIndex;
  private final int _endIndex;
}
