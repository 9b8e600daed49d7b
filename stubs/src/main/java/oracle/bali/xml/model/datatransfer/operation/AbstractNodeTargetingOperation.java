// Stand-in for the IDE's data transfer operation that applies data to existing nodes.
package oracle.bali.xml.model.datatransfer.operation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.TransferDataInfo;

import org.w3c.dom.Node;

public abstract class AbstractNodeTargetingOperation extends AbstractSingleFlavorOperation
{
  protected AbstractNodeTargetingOperation()
  {
  }

  /** The positions inside the nodes the data applies to. */
  protected List<DataAndPositions> getApplicableDataAndPositionsImpl(AbstractModel model, List positions,
                                                                     TransferDataInfo info, Object datum)
  {
    List<Node> nodes = new ArrayList<Node>();
    for (Object o : positions)
    {
      Node n = ((DomPosition) o).getTargetNode();
      if (n != null && !nodes.contains(n))
        nodes.add(n);
    }
    List applicable = getApplicableNodesForDataImpl(model, nodes, info);
    if (applicable == null || applicable.isEmpty())
      return Collections.emptyList();
    List<DomPosition> result = new ArrayList<DomPosition>();
    for (Object n : applicable)
      result.add(oracle.bali.xml.dom.position.DomPositionFactory.inside((Node) n));
    return Collections.singletonList(new DataAndPositions(info, result));
  }

  protected List getApplicableNodesForDataImpl(AbstractModel model, List nodes, TransferDataInfo info)
  {
    return Collections.EMPTY_LIST;
  }

  public boolean apply(AbstractModel model, DomPosition position, TransferDataInfo info, TransactionToken token)
    throws IOException, XmlCommitException
  {
    return applyImpl(model, position.getTargetNode(), info, token);
  }

  protected boolean applyImpl(AbstractModel model, Node node, TransferDataInfo info, TransactionToken token)
    throws IOException, XmlCommitException
  {
    return false;
  }
}
