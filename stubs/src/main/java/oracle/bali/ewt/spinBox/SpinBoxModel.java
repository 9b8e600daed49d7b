// Stand-in for the IDE's SpinBoxModel.
package oracle.bali.ewt.spinBox;

public class SpinBoxModel
{
}
