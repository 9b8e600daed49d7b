// Stand-in for the IDE's AugmentableTransferable.
package oracle.javatools.datatransfer;

public class AugmentableTransferable
{
}
