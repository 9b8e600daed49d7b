// Stand-in for the IDE's OperationProcessor.
package oracle.bali.xml.model.datatransfer.operation;

public class OperationProcessor
{
}
