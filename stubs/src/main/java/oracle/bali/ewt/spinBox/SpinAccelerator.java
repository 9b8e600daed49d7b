// Stand-in for the IDE's SpinAccelerator.
package oracle.bali.ewt.spinBox;

public class SpinAccelerator
{
}
