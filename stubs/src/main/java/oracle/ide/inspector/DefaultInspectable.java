// Stand-in for the IDE's default inspectable: what the property inspector shows for a context.
package oracle.ide.inspector;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.Context;

public class DefaultInspectable
{
  private Context _context;

  public DefaultInspectable()
  {
  }

  public void setContext(Context context)
  {
    _context = context;
  }

  public Context getContext()
  {
    return _context;
  }

  // The object inspected: the context's node.
  public Object getTarget()
  {
    return _context != null ? _context.getNode() : null;
  }

  public PropertyModel getPropertyModel()
  {
    return null;
  }

  public Customizer getCustomizer()
  {
    return null;
  }

  public Component[] getAdditionalTabPages()
  {
    return null;
  }
}
