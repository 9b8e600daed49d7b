// Stand-in for the IDE's record of a node inserted in a parent.
package oracle.bali.xml.dom.changes;

import org.w3c.dom.Node;

public class NodeInsertedChange extends DomChange
{
  private final Node _parent;

  public NodeInsertedChange(Node node, Node parent)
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
    handler.handleNodeInsertedChange(this);
  }
}
