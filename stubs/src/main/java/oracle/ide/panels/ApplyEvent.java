// Stand-in for the IDE's event of a settings dialog being applied or cancelled.
package oracle.ide.panels;

import java.util.EventObject;

public class ApplyEvent extends EventObject
{
  private final TraversableContext _context;

  public ApplyEvent(Object source, TraversableContext context)
  {
    super(source);
    _context = context;
  }

  public TraversableContext getTraversableContext()
  {
    return _context;
  }
}
