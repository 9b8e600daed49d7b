// Stand-in for the IDE's base of plugins that offer data in more flavors.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.util.Collection;
import java.util.List;

public abstract class AbstractTransformingDataTransferPlugin
{
  protected abstract DataFlavor getSourceFlavor();

  protected abstract void augmentImpl(AugmentableTransferable trans, Collection sourceDataInfos);

  // Hands the infos of the source flavor, if there are any, to augmentImpl.
  public void augment(AugmentableTransferable trans)
  {
    List<TransferDataInfo> infos = trans.getDataInfos(getSourceFlavor());
    if (!infos.isEmpty())
      augmentImpl(trans, infos);
  }
}
