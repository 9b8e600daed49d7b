// Stand-in for the IDE's TransferDataInfo.
package oracle.javatools.datatransfer;

public class TransferDataInfo
{
}
