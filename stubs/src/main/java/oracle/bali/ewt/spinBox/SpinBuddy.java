// Stand-in for the IDE's SpinBuddy.
package oracle.bali.ewt.spinBox;

public interface SpinBuddy
{
}
