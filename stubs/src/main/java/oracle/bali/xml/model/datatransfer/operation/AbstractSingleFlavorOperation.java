// Stand-in for the IDE's data transfer operation over the data of one flavor.
package oracle.bali.xml.model.datatransfer.operation;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.model.AbstractModel;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;

public abstract class AbstractSingleFlavorOperation extends Operation
{
  protected abstract DataFlavor getRequiredDataFlavor();

  public List getApplicableDataAndPositions(AbstractModel model, List targetPositions, ExtendedTransferable transferable)
  {
    List infos = transferable.getDataInfos(getRequiredDataFlavor());
    if (infos == null || infos.isEmpty())
      return Collections.EMPTY_LIST;
    return getApplicableDataAndPositionsImpl(model, targetPositions, infos);
  }

  /** For each data info, its data and the positions it applies at. */
  protected List getApplicableDataAndPositionsImpl(AbstractModel model, List positions, List dataInfos)
  {
    List result = new ArrayList();
    for (Object o : dataInfos)
    {
      TransferDataInfo info = (TransferDataInfo) o;
      Object datum = null;
      try
      {
        datum = info.getData(FetchMode.NO_SIDE_EFFECTS, false);
      }
      catch (IOException e)
      {
        // no datum
      }
      result.addAll(getApplicableDataAndPositionsImpl(model, positions, info, datum));
    }
    return result;
  }

  protected List<DataAndPositions> getApplicableDataAndPositionsImpl(AbstractModel model, List positions,
                                                                     TransferDataInfo info, Object datum)
  {
    return Collections.emptyList();
  }
}
