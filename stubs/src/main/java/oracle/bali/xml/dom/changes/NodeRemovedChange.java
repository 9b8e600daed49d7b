// Stand-in for the IDE's record of a node removed in a parent.
package oracle.bali.xml.dom.changes;

import org.w3c.dom.Node;

public class NodeRemovedChange extends DomChange
{
  private final Node _parent;

  public NodeRemovedChange(Node node, Node parent)
  {
    super(node);
    _parent = parent;
  }

  public Node getParentNode()
  {
    return _parent;
  }

  public void process(DomChangeHandler handler)
  {
    handler.handleNodeRemovedChange(this);
  }
}
