// Stand-in for the IDE's NumericSpinBox.
package oracle.bali.ewt.spinBox;

public class NumericSpinBox
{
}
