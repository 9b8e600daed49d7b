// Stand-in for the IDE's OperationFactory.
package oracle.bali.xml.model.datatransfer.operation;

public class OperationFactory
{
}
