// Stand-in for the IDE's WrappingNumericSpinBoxModel.
package oracle.bali.ewt.spinBox;

public class WrappingNumericSpinBoxModel
{
}
