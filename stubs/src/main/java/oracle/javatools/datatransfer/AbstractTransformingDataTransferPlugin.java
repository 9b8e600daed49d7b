// Stand-in for the IDE's AbstractTransformingDataTransferPlugin.
package oracle.javatools.datatransfer;

public class AbstractTransformingDataTransferPlugin
{
}
