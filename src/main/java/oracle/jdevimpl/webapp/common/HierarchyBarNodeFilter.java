package oracle.jdevimpl.webapp.common;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Node filter that hides the JSP page root elements.
 */
public class HierarchyBarNodeFilter implements NodeFilter
{
  public short acceptNode(Node node)
  {
    String name = node.getNodeName();
    // Node names are compared with equals because names from a parser need not be interned.
    if (name.equals("jsp:pageRoot") || name.equals("jsp:tagPageRoot"))    //  Note: don't use ==
    {
      // we don't want to show the root element -- reject it
      return NodeFilter.FILTER_REJECT;
    }
    return NodeFilter.FILTER_ACCEPT;
  }
}
