// Stand-in for the IDE's DataTransferPluginFactory.
package oracle.javatools.datatransfer;

public class DataTransferPluginFactory
{
}
