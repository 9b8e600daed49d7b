// Stand-in for the IDE's context menu: a popup built for a context by its listeners.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.Context;

public class ContextMenu extends MenuManager
{
  private final JPopupMenu _popup = new JPopupMenu();
  private final List<ContextMenuListener> _listeners = new ArrayList<ContextMenuListener>();
  private final Map<ContextMenuListener, Class> _filters = new HashMap<ContextMenuListener, Class>();
  private Context _context;

  public Context getContext()
  {
    return _context;
  }

  public void addContextMenuListener(ContextMenuListener listener)
  {
    addContextMenuListener(listener, null);
  }

  /** Adds a listener told only when the context's element (or node) is of the class (any, if null). */
  public void addContextMenuListener(ContextMenuListener listener, Class elementClass)
  {
    if (!_listeners.contains(listener))
    {
      _listeners.add(listener);
    }
    if (elementClass != null)
    {
      _filters.put(listener, elementClass);
    }
    else
    {
      _filters.remove(listener);
    }
  }

  public void removeContextMenuListener(ContextMenuListener listener)
  {
    _listeners.remove(listener);
    _filters.remove(listener);
  }

  private boolean accepts(ContextMenuListener listener)
  {
    Class c = _filters.get(listener);
    return c == null || (_context != null && (c.isInstance(_context.getElement()) || c.isInstance(_context.getNode())));
  }

  /** Builds the menu for the context: clears it and lets each listener add its items. */
  public void show(Context context)
  {
    _context = context;
    _popup.removeAll();
    for (ContextMenuListener l : new ArrayList<ContextMenuListener>(_listeners))
    {
      if (accepts(l))
      {
        l.menuWillShow(this);
      }
    }
  }

  public void close()
  {
    for (ContextMenuListener l : new ArrayList<ContextMenuListener>(_listeners))
    {
      if (accepts(l))
      {
        l.menuWillHide(this);
      }
    }
    _popup.setVisible(false);
  }

  public Container getGUI(boolean create)
  {
    return _popup;
  }

  /** A submenu without a weight of its own: it takes its section's when added. */
  public JMenu createSubMenu(String label, int mnemonic)
  {
    JMenu menu = new JMenu(label);
    menu.setMnemonic(mnemonic);
    return menu;
  }

  public JMenu createSubMenu(String label, Integer mnemonic, float weight, float section)
  {
    return createSubMenu(label, mnemonic, weight);
  }

  public JMenu createSubMenu(String label, int mnemonic, float weight, float section)
  {
    return createSubMenu(label, Integer.valueOf(mnemonic), weight);
  }

  public void add(JMenuItem item, float section)
  {
    if (item.getClientProperty(WEIGHT_KEY) == null)
    {
      item.putClientProperty(WEIGHT_KEY, section);
    }
    insertByWeight(_popup, item);
  }

  public void add(JMenuItem item, float section, boolean unused)
  {
    add(item, section);
  }

  public void add(JMenuItem item)
  {
    _popup.add(item);
  }

  /** Removes the component from the menu; one the menu does not hold is left alone. */
  public void remove(Component component)
  {
    if (component != null)
    {
      _popup.remove(component);
    }
  }

  public void addSeparator()
  {
    _popup.addSeparator();
  }
}
