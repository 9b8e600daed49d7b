// Stand-in for the IDE's shuttle event.
package oracle.bali.ewt.shuttle;

import java.util.EventObject;

public class ShuttleEvent extends EventObject
{
  public ShuttleEvent(Object source)
  {
    super(source);
  }
}
