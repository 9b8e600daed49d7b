// Stand-in for the IDE's TransferableContext.
package oracle.ide.datatransfer;

public class TransferableContext
{
}
