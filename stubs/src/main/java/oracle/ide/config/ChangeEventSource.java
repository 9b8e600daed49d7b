// Stand-in for the IDE's settings object that tells its change listeners when it changes.
package oracle.ide.config;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;

/**
 * Keeps change listeners under a lock and notifies a copy of the list, so a listener may add or
 * remove listeners while it is being notified.
 */
public class ChangeEventSource extends HashStructureAdapter
{
  private final List<ChangeListener> _listeners = new ArrayList<ChangeListener>();

  public ChangeEventSource()
  {
    this(HashStructure.newInstance());
  }

  public ChangeEventSource(HashStructure hash)
  {
    super(hash);
  }

  public void addChangeListener(ChangeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.add(listener);
    }
  }

  public void removeChangeListener(ChangeListener listener)
  {
    synchronized (_listeners)
    {
      _listeners.remove(listener);
    }
  }

  public void fireStateChanged()
  {
    List<ChangeListener> copy;
    synchronized (_listeners)
    {
      copy = new ArrayList<ChangeListener>(_listeners);
    }
    ChangeEvent e = new ChangeEvent(this);
    for (ChangeListener l : copy)
    {
      l.stateChanged(e);
    }
  }
}
