// Stand-in for the IDE's property map change event.
package oracle.javatools.data;

import java.util.EventObject;

public class StructureChangeEvent extends EventObject
{
  public StructureChangeEvent(Object source)
  {
    super(source);
  }
}
