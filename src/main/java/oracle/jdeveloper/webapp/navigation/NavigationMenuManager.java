package oracle.jdeveloper.webapp.navigation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

/**
 * Keeps the registered navigation menu listeners and builds the navigation menu items for a
 * context from the listeners registered for its node and selected element. A listener's class
 * is loaded and instantiated the first time a menu is built for a context it handles.
 */
public final class NavigationMenuManager
{
  public static NavigationMenuManager getNavigationMenuManager()
  {
    // The instance is created at class load. Its constructor hooks the editor's context menu, so
    // the EditorManager must already be available.
    return INSTANCE;
  }

  /**
   * Registers a listener.
   *
   * @param listenerClass the listener, loaded lazily.
   * @param nodeClass the class of node the listener handles; null for any node.
   * @param includeNodeSubclasses whether nodes of subclasses of nodeClass are handled too (if
   *        false, the node's class must be nodeClass itself).
   * @param elementDataClass the class of the selected element's data (or of the element when it
   *        carries no data) the listener handles; null for any selection.
   */
  public synchronized void registerNavigationMenuListener(
    MetaClass<NavigationMenuListener> listenerClass, Class nodeClass,
    boolean includeNodeSubclasses, Class elementDataClass)
  {
    if (listenerClass == null)
    {
      throw new IllegalArgumentException("listenerClass must not be null");
    }
    m_Registrations.add(new Registration(listenerClass, nodeClass, includeNodeSubclasses,
                                         elementDataClass));
  }

  /**
   * Registers an already created listener (see the other overload for the arguments).
   */
  public synchronized void registerNavigationMenuListener(NavigationMenuListener listener,
                                                          Class nodeClass,
                                                          boolean includeNodeSubclasses,
                                                          Class elementDataClass)
  {
    if (listener == null)
    {
      throw new IllegalArgumentException("listener must not be null");
    }
    Registration registration =
      new Registration(null, nodeClass, includeNodeSubclasses, elementDataClass);
    // m_ListenerClass is null here. getListener never reaches it because m_Listener is already
    // set.
    registration.m_Listener = listener;
    m_Registrations.add(registration);
  }

  /**
   * Removes every registration of the listener class of that name.
   */
  public synchronized void unregisterNavigationMenuListener(String listenerClassName)
  {
    // Walks backwards so removing an entry does not skip the one after it.
    for (int i = m_Registrations.size() - 1; i >= 0; i--)
    {
      Registration registration = m_Registrations.get(i);
      // A registration made with an instance has no MetaClass, so its name comes from the
      // instance's class.
      String name = registration.m_ListenerClass != null ?
        registration.m_ListenerClass.getClassName() :
        registration.m_Listener.getClass().getName();
      // A null name matches nothing, since equals(null) is false.
      if (name.equals(listenerClassName))
      {
        m_Registrations.remove(i);
      }
    }
  }

  /**
   * @return the listeners registered for the context's node and selected element, in
   *         registration order; those whose class cannot be loaded are left out (and logged).
   */
  public List<NavigationMenuListener> getNavigationMenuListeners(Context context)
  {
    List<Registration> registrations;
    synchronized (this)
    {
      // Works on a copy taken under the lock. Matching and listener loading then run outside the
      // manager's lock, and registrations made meanwhile do not affect this build.
      registrations = new ArrayList<Registration>(m_Registrations);
    }
    List<NavigationMenuListener> listeners = new ArrayList<NavigationMenuListener>();
    for (Registration registration : registrations)
    {
      if (registration.accepts(context))
      {
        // Returns null when the class failed to load. The failure is not retried.
        NavigationMenuListener listener = registration.getListener();
        if (listener != null)
        {
          listeners.add(listener);
        }
      }
    }
    return listeners;
  }

  /**
   * Builds the navigation menu items for a context: the items of every listener registered for
   * it, in registration order.
   */
  public List<JMenuItem> getMenuItems(Context context)
  {
    // One NavigationMenu, and so one context, is shared by every listener.
    NavigationMenu navigationMenu = new NavigationMenu(context);
    List<JMenuItem> menuItems = new ArrayList<JMenuItem>();
    for (NavigationMenuListener listener : getNavigationMenuListeners(context))
    {
      Collection<JMenuItem> items = listener.getMenuItems(navigationMenu);
      // A null collection from a listener counts as no items.
      if (items != null)
      {
        menuItems.addAll(items);
      }
    }
    return menuItems;
  }

  private static final class Registration
  {
    private Registration(MetaClass<NavigationMenuListener> listenerClass, Class nodeClass,
                         boolean includeNodeSubclasses, Class elementDataClass)
    {
      m_ListenerClass = listenerClass;
      m_NodeClass = nodeClass;
      m_IncludeNodeSubclasses = includeNodeSubclasses;
      m_ElementDataClass = elementDataClass;
    }

    private boolean accepts(Context context)
    {
      // A null context never matches, even a registration with no filters.
      if (context == null)
      {
        return false;
      }
      // A null node class matches any context, including one without a node.
      if (m_NodeClass != null)
      {
        Node node = context.getNode();
        if (node == null)
        {
          return false;
        }
        // Without subclasses the match is exact: a node of a subclass of m_NodeClass is refused.
        if (m_IncludeNodeSubclasses ? !m_NodeClass.isInstance(node) :
            node.getClass() != m_NodeClass)
        {
          return false;
        }
      }
      if (m_ElementDataClass != null)
      {
        Element element = context.getElement();
        if (element == null)
        {
          return false;
        }
        Object data = element.getData();
        // Either the element's data or the element itself may match. Null data never matches, so
        // only the element is tested then.
        if (!m_ElementDataClass.isInstance(data) && !m_ElementDataClass.isInstance(element))
        {
          return false;
        }
      }
      return true;
    }

    /**
     * Synchronized so the listener class is instantiated at most once per registration.
     */
    private synchronized NavigationMenuListener getListener()
    {
      if (m_Listener == null && !m_Failed)
      {
        try
        {
          // Catches Throwable, so a class that cannot be found or linked is also recorded as a
          // failure.
          m_Listener = m_ListenerClass.newInstance();
        }
        catch (Throwable t)
        {
          // Marks the failure, so the error is logged once and the registration yields null from
          // then on.
          m_Failed = true;
          Logger.getLogger(NavigationMenuManager.class.getName()).log(
            Level.SEVERE, "Cannot instantiate " + m_ListenerClass.getClassName(), t);
        }
      }
      return m_Listener;
    }

    private final MetaClass<NavigationMenuListener> m_ListenerClass;
    private final Class m_NodeClass;
    private final boolean m_IncludeNodeSubclasses;
    private final Class m_ElementDataClass;
    private NavigationMenuListener m_Listener;
    private boolean m_Failed;
  }

  private NavigationMenuManager()
  {
    // The editor's context menu offers the navigation menu of its context.
    EditorManager.getEditorManager().getContextMenu().addContextMenuListener(
      new ContextMenuListener()
      {
        public void menuWillShow(ContextMenu popup)
        {
          // New items are built for each showing of the popup.
          for (JMenuItem item : getMenuItems(popup.getContext()))
          {
            popup.add(item);
          }
        }
      }, null);
  }

  private final List<Registration> m_Registrations = new ArrayList<Registration>();

  private static final NavigationMenuManager INSTANCE = new NavigationMenuManager();
}
