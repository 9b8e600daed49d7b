// Stand-in for the IDE's AbstractPositionTargetingOperation.
package oracle.bali.xml.model.datatransfer.operation;

public class AbstractPositionTargetingOperation
{
}
