package oracle.jdevimpl.webapp.model.xml;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * A NodeFilter which will accept xml comments and jsp comments
 *
 */
public class DomCommentFilter implements NodeFilter {

  public DomCommentFilter() {
    super();
  }

  public short acceptNode(Node node) {
    // accept xml comments
    if (DomUtils.isNodeType(node, Node.COMMENT_NODE)) return NodeFilter.FILTER_ACCEPT;
    
    // accept jsp comments
    String q = XmlDomUtils.getQualifiedName(node);
    // JSP comments are matched by qualified name, so the element must carry the literal "jsp"
    // prefix.
    if ("jsp:jspComment".equals(q))
       return NodeFilter.FILTER_ACCEPT;
     // Reject rather than skip, so a tree walker does not descend below a non-comment node.
     return NodeFilter.FILTER_REJECT;
  }
}
