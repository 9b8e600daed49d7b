// Stand-in for the IDE's explorer manager.
package oracle.ide.explorer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.controller.ContextMenu;
import oracle.ide.model.Element;

// The structure explorers registered for node types and the explorers' shared context menu.
public class ExplorerManager
{
  private static final ExplorerManager INSTANCE = new ExplorerManager();

  private final ContextMenu _contextMenu = new ContextMenu();
  private final List<Registration> _registrations = new ArrayList<Registration>();

  public static ExplorerManager getExplorerManager()
  {
    return INSTANCE;
  }

  public ContextMenu getContextMenu()
  {
    return _contextMenu;
  }

  public synchronized void register(Class nodeClass, Class explorerClass, Object viewType,
                                    String label, Icon icon)
  {
    _registrations.add(new Registration(nodeClass, explorerClass, viewType, label, icon));
  }

  // The explorer class registered for the node class or a supertype (the latest one), or null.
  public synchronized Class getExplorerClass(Class nodeClass)
  {
    for (int i = _registrations.size() - 1; i >= 0; i--)
    {
      Registration r = _registrations.get(i);
      if (nodeClass != null && r.nodeClass.isAssignableFrom(nodeClass))
      {
        return r.explorerClass;
      }
    }
    return null;
  }

  // The label registered with the explorer for the node class, or null.
  public synchronized String getExplorerLabel(Class nodeClass)
  {
    for (int i = _registrations.size() - 1; i >= 0; i--)
    {
      Registration r = _registrations.get(i);
      if (nodeClass != null && r.nodeClass.isAssignableFrom(nodeClass))
      {
        return r.label;
      }
    }
    return null;
  }

  // A new explorer making a tree of the element and its children.
  public TreeExplorer createTreeExplorer(Element root)
  {
    return new TreeExplorer(root);
  }

  private static final class Registration
  {
    final Class nodeClass;
    final Class explorerClass;
    final Object viewType;
    final String label;
    final Icon icon;

    Registration(Class nodeClass, Class explorerClass, Object viewType, String label, Icon icon)
    {
      this.nodeClass = nodeClass;
      this.explorerClass = explorerClass;
      this.viewType = viewType;
      this.label = label;
      this.icon = icon;
    }
  }
}
