// Stand-in for the IDE's summary of the nodes a change added, removed and moved.
package oracle.bali.xml.dom;

import java.util.Collections;
import java.util.Set;

import org.w3c.dom.Node;

public class NodeChangeDetails
{
  public static final NodeChangeDetails NO_DETAILS_AVAILABLE =
    new NodeChangeDetails(Collections.<Node>emptySet(), Collections.<Node>emptySet(), Collections.<Node>emptySet());

  private final Set<Node> _added;
  private final Set<Node> _removed;
  private final Set<Node> _moved;

  public NodeChangeDetails(Set<Node> added, Set<Node> removed, Set<Node> moved)
  {
    _added = added;
    _removed = removed;
    _moved = moved;
  }

  public Set<Node> getAddedNodes()
  {
    return _added;
  }

  public Set<Node> getRemovedNodes()
  {
    return _removed;
  }

  public Set<Node> getMovedNodes()
  {
    return _moved;
  }
}
