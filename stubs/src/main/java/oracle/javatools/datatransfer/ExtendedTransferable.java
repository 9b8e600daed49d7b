// Stand-in for the IDE's transferable that describes its data.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.List;

public interface ExtendedTransferable extends Transferable
{
  List<TransferDataInfo> getDataInfos();

  List<TransferDataInfo> getDataInfos(DataFlavor flavor);
}
