// Stand-in for the IDE's ArraySelectionModel.
package oracle.bali.inspector.multi;

public class ArraySelectionModel
{
}
