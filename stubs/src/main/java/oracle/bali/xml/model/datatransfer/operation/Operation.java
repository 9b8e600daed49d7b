// Stand-in for the IDE's data transfer operation: what a transfer (paste, drop) can do at DOM
// positions of a model.
package oracle.bali.xml.model.datatransfer.operation;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.TransferDataInfo;

public abstract class Operation
{
  public String getDisplayName(AbstractModel model, TransferDataInfo info)
  {
    return getClass().getSimpleName();
  }

  /** The DnD actions (copy 1, move 2, link 0x40000000) the operation supports. */
  public int getSupportedActions()
  {
    return 0;
  }

  public float getSuitabilityRank()
  {
    return 0f;
  }

  /** The data of the transferable with the positions it can be applied at (DataAndPositions). */
  public List getApplicableDataAndPositions(AbstractModel model, List targetPositions, ExtendedTransferable transferable)
  {
    return Collections.EMPTY_LIST;
  }

  /** Applies the data at the position; true when something was done. */
  public boolean apply(AbstractModel model, DomPosition position, TransferDataInfo info, TransactionToken token)
    throws IOException, XmlCommitException
  {
    return false;
  }

  /** Thrown to stop this and all lower ranked operations from being offered. */
  public static class RejectOperatingAndDontQueryLowerRankedOps extends RuntimeException
  {
    public RejectOperatingAndDontQueryLowerRankedOps()
    {
    }
  }
}
