// Stand-in for the IDE's AbstractNodeTargetingOperation.
package oracle.bali.xml.model.datatransfer.operation;

public class AbstractNodeTargetingOperation
{
}
