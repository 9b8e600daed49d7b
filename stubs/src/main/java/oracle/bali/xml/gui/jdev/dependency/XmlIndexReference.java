// Stand-in for the IDE's reference made by a range of a node's value in an XML document.
package oracle.bali.xml.gui.jdev.dependency;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.CommandResult;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.ide.model.Project;

import org.w3c.dom.Node;

public class XmlIndexReference extends Reference
{
  public XmlIndexReference(XmlContext xmlContext, Node node, int startIndex, int endIndex)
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

  public XmlContext getXmlContext()
  {
    return _xmlContext;
  }

  public Node getNode()
  {
    return _node;
  }

  public int getStartIndex()
  {
    return _startIndex;
  }

  public int getEndIndex()
  {
    return _endIndex;
  }

  /**
   * The referenced text: the range of the node's value.
   */
  public String getValue(DependencyContext context)
  {
    String v = _node == null ? null : _node.getNodeValue();
    if (v == null)
      return null;
    int start = Math.max(0, Math.min(_startIndex, v.length()));
    int end = Math.max(start, Math.min(_endIndex, v.length()));
    return v.substring(start, end);
  }

  /**
   * Replaces the referenced text (the range of the node's value) with the new value.
   */
  protected CommandResult updateReferenceImpl(DependencyContext context, ValueInfo valueInfo)
  {
    String v = _node == null ? null : _node.getNodeValue();
    if (v == null)
      return new CommandResult(false, null);
    int start = Math.max(0, Math.min(_startIndex, v.length()));
    int end = Math.max(start, Math.min(_endIndex, v.length()));
    _node.setNodeValue(v.substring(0, start) + valueInfo.getNewValue() + v.substring(end));
    return CommandResult.OK;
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
