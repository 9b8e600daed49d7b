// Stand-in for the IDE's TransferUtils.
package oracle.javatools.datatransfer;

public class TransferUtils
{
}
