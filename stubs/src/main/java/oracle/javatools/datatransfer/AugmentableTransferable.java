// Stand-in for the IDE's transferable that plugins can add data to.
package oracle.javatools.datatransfer;

public interface AugmentableTransferable extends ExtendedTransferable
{
  void augment(TransferDataInfo info);
}
