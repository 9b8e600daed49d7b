// Stand-in for the IDE's property map change listener.
package oracle.javatools.data;

import java.util.EventListener;

public interface StructureChangeListener extends EventListener
{
  void structureValuesChanged(StructureChangeEvent e);
}
