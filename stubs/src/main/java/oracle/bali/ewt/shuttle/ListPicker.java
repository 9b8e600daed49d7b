// Stand-in for the IDE's ListPicker.
package oracle.bali.ewt.shuttle;

public class ListPicker
{
}
