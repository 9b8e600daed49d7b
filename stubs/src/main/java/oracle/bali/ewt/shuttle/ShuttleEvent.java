// Stand-in for the IDE's ShuttleEvent.
package oracle.bali.ewt.shuttle;

public class ShuttleEvent
{
}
