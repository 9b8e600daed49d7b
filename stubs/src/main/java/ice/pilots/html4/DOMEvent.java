// Stand-in for the embedded browser's DOM event.
package ice.pilots.html4;

import org.w3c.dom.events.Event;

public interface DOMEvent
  extends Event
{
  boolean isDefaultCancelled();
}
