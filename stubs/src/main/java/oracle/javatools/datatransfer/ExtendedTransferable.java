// Stand-in for the IDE's ExtendedTransferable.
package oracle.javatools.datatransfer;

public class ExtendedTransferable
{
}
