// Stand-in for the IDE's Shuttle.
package oracle.bali.ewt.shuttle;

public class Shuttle
{
}
