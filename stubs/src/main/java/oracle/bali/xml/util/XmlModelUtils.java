// Stand-in for the IDE's model utilities.
package oracle.bali.xml.util;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public class XmlModelUtils
{
  private XmlModelUtils()
  {
  }

  /** Asks the creator for a new node for the key at the position. */
  public static Node invokeCreator(NodeCreator creator, XmlContext context, XmlKey key, DomPosition position,
                                   Node prototypeNode)
  {
    return (creator == null) ? null : creator.createNode(context, key, position, prototypeNode);
  }

  /** Deletes the selected nodes in a transaction of the given name; returns the nodes deleted. */
  public static Collection deleteSelection(AbstractModel model, String transactionName, boolean clearSelection)
  {
    List<Node> selected = model.getSelection().getSelectedNodesList();
    if (selected.isEmpty())
      return Collections.emptyList();
    model.startTransaction(transactionName);
    boolean ok = false;
    try
    {
      Collection deleted = model.deleteNodes(selected);
      if (clearSelection)
        model.getSelection().clear();
      model.commitTransaction();
      ok = true;
      return deleted;
    }
    catch (XmlCommitException e)
    {
      return Collections.emptyList();
    }
    finally
    {
      if (!ok)
        model.rollbackTransaction();
    }
  }
}
