// Stand-in for the IDE's DataAndPositions.
package oracle.bali.xml.model.datatransfer.operation;

public class DataAndPositions
{
}
