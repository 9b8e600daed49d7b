/*
 * Accepts any node, of any type, whose namespace URI NamespaceManager reports as JSP core syntax,
 * and skips the rest.
 */
package oracle.jdevimpl.webapp.model.xml;

import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class JspCoreNamespaceDomFilter implements NodeFilter
{

  public JspCoreNamespaceDomFilter()
  {
    super();
  }

  /**
   * @see org.w3c.dom.traversal.NodeFilter#acceptNode(org.w3c.dom.Node)
   */
  public short acceptNode(Node node)
  {
    // Skip is the default, so a tree walker still reaches matching descendants of non-matching
    // nodes.
    short accept = NodeFilter.FILTER_SKIP;
    if (NamespaceManager.getInstance().isJspCoreSyntax(node.getNamespaceURI()))
      accept = NodeFilter.FILTER_ACCEPT;
    return accept;
  }

}
