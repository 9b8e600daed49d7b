// Stand-in for the IDE's cancelable event contract.
package oracle.bali.ewt.event;

public interface Cancelable
{
  void cancel();

  boolean isCancelled();
}
