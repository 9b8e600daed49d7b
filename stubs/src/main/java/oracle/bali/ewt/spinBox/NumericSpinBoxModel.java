// Stand-in for the IDE's NumericSpinBoxModel.
package oracle.bali.ewt.spinBox;

public class NumericSpinBoxModel
{
}
