// Stand-in for the IDE's Cancelable.
package oracle.bali.ewt.event;

public interface Cancelable
{
}
