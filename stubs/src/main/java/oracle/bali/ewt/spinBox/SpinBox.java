// Stand-in for the IDE's SpinBox.
package oracle.bali.ewt.spinBox;

public class SpinBox
{
}
