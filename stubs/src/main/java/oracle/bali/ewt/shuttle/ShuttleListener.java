// Stand-in for the IDE's ShuttleListener.
package oracle.bali.ewt.shuttle;

public interface ShuttleListener
{
}
