// Stand-in for the IDE's data transfer plugin factory.
package oracle.javatools.datatransfer;

public interface DataTransferPluginFactory
{
  AbstractTransformingDataTransferPlugin createPlugin();
}
