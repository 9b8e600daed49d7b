// Stand-in for the IDE's record of a change to a node's value (text, comment, ...).
package oracle.bali.xml.dom.changes;

import org.w3c.dom.Node;

public class NodeValueChange extends DomChange
{
  private final String _oldValue;
  private final String _newValue;

  public NodeValueChange(Node node, String oldValue, String newValue)
  {
    super(node);
    _oldValue = oldValue;
    _newValue = newValue;
  }

  public String getOldValue()
  {
    return _oldValue;
  }

  public String getNewValue()
  {
    return _newValue;
  }

  public void process(DomChangeHandler handler)
  {
    handler.handleNodeValueChange(this);
  }
}
