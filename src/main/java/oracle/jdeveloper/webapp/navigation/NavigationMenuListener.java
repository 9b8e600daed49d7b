package oracle.jdeveloper.webapp.navigation;

import java.util.Collection;

import javax.swing.JMenuItem;

/**
 * Contributes items to a navigation menu (the menu of places a selection can be navigated to,
 * e.g. the files or beans a page refers to). Listeners are registered with the
 * NavigationMenuManager for the kinds of node and selected element they handle.
 */
public interface NavigationMenuListener
{
  /**
   * @param navigationMenu the menu being built; gives the context and makes menu items.
   * @return the items to show for the menu's context; empty when there are none.
   */
  Collection<JMenuItem> getMenuItems(NavigationMenu navigationMenu);
}
