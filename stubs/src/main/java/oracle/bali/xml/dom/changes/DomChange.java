// Stand-in for the IDE's record of one change to a DOM tree.
package oracle.bali.xml.dom.changes;

import org.w3c.dom.Node;

public abstract class DomChange
{
  private final Node _node;

  protected DomChange(Node node)
  {
    _node = node;
  }

  /** The node the change happened to (the attribute's owner element for attribute changes). */
  public Node getAffectedNode()
  {
    return _node;
  }

  /** Hands this change to the matching method of the handler. */
  public abstract void process(DomChangeHandler handler);
}
