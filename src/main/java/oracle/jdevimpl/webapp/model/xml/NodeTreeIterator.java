package oracle.jdevimpl.webapp.model.xml;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Iterates over the nodes of a NodeIterator, returning only those that the
 * given filter accepts (or all of them if the filter is null).
 */
public class NodeTreeIterator implements Iterator<Node> {

  private final NodeIterator _iterator;

  private final NodeFilter _filter;

  private boolean _checkedNext;

  private Node _next;

  /**
   * @param iterator
   */
  public NodeTreeIterator(NodeIterator iterator, NodeFilter filter) {
    super();
    _iterator = iterator;
    _filter = filter;
  }

  public boolean hasNext() {
    if (_checkedNext) {
      return _next != null;
    } else {
      // Pulls nodes until the filter accepts one. A skip or reject from the filter only drops that
      // node here; it does not prune its subtree.
      do {
        _next = _iterator.nextNode();
      } while (_next != null && _filter != null && _filter.acceptNode(_next) != NodeFilter.FILTER_ACCEPT);
      // Caches the lookahead, so repeated hasNext calls do not advance the underlying iterator.
      _checkedNext = true;
      return _next != null;
    }
  }

  public Node next() {
    if (!hasNext())
      throw new NoSuchElementException();
    Node next = _next;
    // Clears the cache so the next hasNext fetches a fresh node.
    _checkedNext = false;
    _next = null;
    return next;
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
