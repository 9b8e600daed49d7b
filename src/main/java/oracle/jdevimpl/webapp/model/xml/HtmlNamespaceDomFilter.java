package oracle.jdevimpl.webapp.model.xml;

import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * Accepts elements and attributes that belong to an html namespace as
 * reported by the NamespaceManager, as well as text and comment nodes.
 * All other nodes are skipped.
 */
public class HtmlNamespaceDomFilter implements NodeFilter
{
    private final GrammarResolver m_GrammarProvider;
    
  public HtmlNamespaceDomFilter(GrammarResolver gp)
  {
      super();
      m_GrammarProvider = gp;
  }

  /**
   * @see org.w3c.dom.traversal.NodeFilter#acceptNode(org.w3c.dom.Node)
   */
  public short acceptNode(Node node)
  {
    // Defaults to skip, so nodes of types not listed below are passed over but their children are
    // still examined.
    short accepted = NodeFilter.FILTER_SKIP;
    switch (node.getNodeType())
    {
      case Node.ATTRIBUTE_NODE:
      case Node.ELEMENT_NODE:
      {
        // The namespace check depends on the grammar resolver given at construction. Attributes
        // are tested by their own namespace, not by their owner element's namespace.
        if (NamespaceManager.getInstance().isHtmlNamespace(node.getNamespaceURI(), m_GrammarProvider))
          accepted = NodeFilter.FILTER_ACCEPT;
        break;
      }
      case Node.TEXT_NODE:
      case Node.COMMENT_NODE:
      {
        // Text and comments are accepted whatever their namespace.
        accepted = NodeFilter.FILTER_ACCEPT;
        break;
      }
    }
    return accepted;
  }

}
