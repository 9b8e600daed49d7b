/*
 * Inverts a wrapped NodeFilter, so that its accept becomes reject and its reject becomes accept.
 */
package oracle.jdevimpl.webapp.model.xml;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class DomNotNodeFilter implements NodeFilter {
  private NodeFilter _filter;

  public DomNotNodeFilter(NodeFilter filter) {
    _filter = filter;
  }

  public short acceptNode(Node node) {
    if (_filter.acceptNode(node) == NodeFilter.FILTER_ACCEPT) 
       return NodeFilter.FILTER_REJECT;
    
    if (_filter.acceptNode(node) == NodeFilter.FILTER_REJECT) 
       return NodeFilter.FILTER_ACCEPT;

    // Any other answer from the wrapped filter, such as FILTER_SKIP, passes through unchanged.
    return _filter.acceptNode(node);
  } 
}
