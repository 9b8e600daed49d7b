// Stand-in for the IDE's ReorderableListPicker.
package oracle.bali.ewt.shuttle;

public class ReorderableListPicker
{
}
