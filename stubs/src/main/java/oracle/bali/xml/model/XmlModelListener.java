// Stand-in for the IDE's listener to XML model changes.
package oracle.bali.xml.model;

import java.util.EventListener;

public interface XmlModelListener extends EventListener
{
  void modelChanged(XmlModelEvent event);
}
