// Stand-in for the IDE's view (an editor, explorer or other window showing a context).
package oracle.ide.view;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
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

  /** The context of an event in the view (the view's context). */
  public Context getContext(EventObject event)
  {
    return getContext();
  }

  /** Tells this (owning) view that the given view's title changed; nothing to redraw here. */
  public void updateTitle(View view)
  {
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
