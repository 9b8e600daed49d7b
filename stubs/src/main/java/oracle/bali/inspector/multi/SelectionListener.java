// Stand-in for the IDE's listener to a property inspector selection.
package oracle.bali.inspector.multi;

import java.util.EventListener;
import java.util.EventObject;

public interface SelectionListener extends EventListener
{
  void selectionChanged(EventObject e);
}
