// Stand-in for the IDE's CustomColorPane.
package oracle.bali.ewt.chooser.color;

public class CustomColorPane
{
}
