// Stand-in for the IDE's AbstractSingleFlavorOperation.
package oracle.bali.xml.model.datatransfer.operation;

public class AbstractSingleFlavorOperation
{
}
