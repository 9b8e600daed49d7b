package oracle.jdeveloper.webapp.navigation;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuManager;

/**
 * A navigation menu being built for a context. Listeners read the context from it and make their
 * menu items through it, so that an item's IDE action runs on this menu's context.
 */
public class NavigationMenu
{
  public NavigationMenu(Context context)
  {
    m_Context = context;
  }

  /**
   * @return the context the menu is built for.
   */
  public Context getContext()
  {
    return m_Context;
  }

  /**
   * Makes a menu item for an IDE action, placed in the given menu section. The item follows the
   * action's name, icon and enabled state; choosing it performs the action on this menu's context.
   */
  public JMenuItem createMenuItem(IdeAction action, float section)
  {
    // The item keeps this menu's context, so the action runs on it and not on a context built when
    // the item is chosen.
    JMenuItem menuItem = new ContextMenuItem(m_Context);
    menuItem.setAction(action);
    // The float section is boxed into a Float under the weight key.
    menuItem.putClientProperty(MenuManager.WEIGHT_KEY, section);
    return menuItem;
  }

  /**
   * Menu item that runs its IDE action on a given context rather than on a new one.
   */
  private static final class ContextMenuItem
    extends JMenuItem
  {
    private ContextMenuItem(Context context)
    {
      m_ItemContext = context;
    }

    @Override
    protected void fireActionPerformed(ActionEvent event)
    {
      Action action = getAction();
      // IdeActions are performed directly on the stored context, and super is not called. Other
      // ActionListeners on the item are then not notified.
      if (action instanceof IdeAction)
      {
        ((IdeAction)action).performAction(m_ItemContext);
      }
      else
      {
        super.fireActionPerformed(event);
      }
    }

    private final Context m_ItemContext;
  }

  private final Context m_Context;
}
