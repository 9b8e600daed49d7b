// Stand-in for the IDE's menu builder: makes menu items for actions and places them by weight.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.controls.MenuItem;

public class MenuManager
{
  public static final String WEIGHT_KEY = "menu-weight";

  public MenuItem createMenuItem(IdeAction action)
  {
    return new MenuItem(action);
  }

  public MenuItem createMenuItem(IdeAction action, float weight)
  {
    MenuItem item = createMenuItem(action);
    item.putClientProperty(WEIGHT_KEY, weight);
    return item;
  }

  public JMenu createSubMenu(String label, Integer mnemonic, float weight)
  {
    JMenu menu = new JMenu(label);
    if (mnemonic != null)
    {
      menu.setMnemonic(mnemonic);
    }
    menu.putClientProperty(WEIGHT_KEY, weight);
    return menu;
  }

  /** Adds the item to the menu, in weight order. */
  public void add(JMenuItem item, JMenu menu, float section)
  {
    insertByWeight(menu.getPopupMenu(), item);
  }

  public void add(JMenuItem item, JMenu menu)
  {
    menu.add(item);
  }

  static void insertByWeight(Container container, JMenuItem item)
  {
    Object w = item.getClientProperty(WEIGHT_KEY);
    float weight = w instanceof Float ? (Float) w : Float.MAX_VALUE;
    // An item already in the menu (a submenu another listener made) is moved to its place.
    if (item.getParent() == container)
      container.remove(item);
    Component[] comps = container.getComponents();
    int index = comps.length;
    for (int i = 0; i < comps.length; i++)
    {
      if (comps[i] instanceof JMenuItem)
      {
        Object cw = ((JMenuItem) comps[i]).getClientProperty(WEIGHT_KEY);
        if (cw instanceof Float && (Float) cw > weight)
        {
          index = i;
          break;
        }
      }
    }
    container.add(item, index);
  }
}
