// Stand-in for the IDE's data transfer operation that applies data at DOM positions.
package oracle.bali.xml.model.datatransfer.operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.AbstractModel;
import oracle.javatools.datatransfer.TransferDataInfo;

public abstract class AbstractPositionTargetingOperation extends AbstractSingleFlavorOperation
{
  protected AbstractPositionTargetingOperation()
  {
  }

  /** The positions (converted, valid) the datum applies at. */
  protected List<DataAndPositions> getApplicableDataAndPositionsImpl(AbstractModel model, List positions,
                                                                     TransferDataInfo info, Object datum)
  {
    if (!isValidData(model, info, datum))
      return Collections.emptyList();
    List<DomPosition> valid = new ArrayList<DomPosition>();
    for (Object o : positions)
    {
      DomPosition pos = convertPosition(model, (DomPosition) o, datum);
      if (pos != null && !valid.contains(pos) && isValidPosition(model, pos, info, datum))
        valid.add(pos);
    }
    if (valid.isEmpty())
      return Collections.emptyList();
    return Collections.singletonList(new DataAndPositions(info, valid));
  }

  protected boolean isValidData(AbstractModel model, TransferDataInfo info, Object datum)
  {
    return datum != null;
  }

  protected DomPosition convertPosition(AbstractModel model, DomPosition position, Object datum)
  {
    return model.convertInsertionPosition(position);
  }

  /** Whether the position can take the data: the model is writable and the place can have children. */
  protected boolean isValidPosition(AbstractModel model, DomPosition position, TransferDataInfo info, Object datum)
    throws Operation.RejectOperatingAndDontQueryLowerRankedOps
  {
    return !model.isReadOnly() && model.isInModelDocumentHierarchy(position);
  }
}
