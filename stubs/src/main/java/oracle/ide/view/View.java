// Stand-in for the IDE's view (an editor, explorer or other window showing a context).
package oracle.ide.view;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;

public class View
{
  private Context _context;
  private final List<ViewListener> _listeners = new ArrayList<ViewListener>();

  public Context getContext()
  {
    return _context;
  }

  public void setContext(Context context)
  {
    _context = context;
  }

  public Component getGUI()
  {
    return null;
  }

  public void addViewListener(ViewListener listener)
  {
    _listeners.add(listener);
  }

  public void removeViewListener(ViewListener listener)
  {
    _listeners.remove(listener);
  }
}
