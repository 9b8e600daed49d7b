// Stand-in for the IDE's text search over the components of a container.
package oracle.ide.inspector.find;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

// Finds the next label, button or text field whose text contains the search text, and focuses it.
public class ContainerSearch
{
  private static final String KEY = ContainerSearch.class.getName();

  private final Container _container;
  private int _current = -1;

  public ContainerSearch(JPanel container)
  {
    _container = container;
  }

  // The search attached to the container, or null.
  public static ContainerSearch fromContainer(JPanel container)
  {
    Object o = container.getClientProperty(KEY);
    return o instanceof ContainerSearch ? (ContainerSearch) o : null;
  }

  public void attachTo(JPanel container)
  {
    container.putClientProperty(KEY, this);
  }

  /**
   * Moves to the next (or previous) component whose text contains the text, ignoring case; with
   * searchRepeat false the search starts again from the first (or last) one. Returns whether one
   * was found. An empty text resets the position.
   */
  public boolean findText(String text, boolean forward, boolean searchRepeat)
  {
    List<Component> comps = new ArrayList<Component>();
    collect(_container, comps);
    if (text == null || text.length() == 0)
    {
      _current = -1;
      return false;
    }
    int n = comps.size();
    if (n == 0)
    {
      return false;
    }
    int start = searchRepeat && _current >= 0 ? _current : (forward ? -1 : n);
    String needle = text.toLowerCase();
    for (int k = 1; k <= n; k++)
    {
      int i = forward ? start + k : start - k;
      if (i < 0 || i >= n)
      {
        break;
      }
      String t = textOf(comps.get(i));
      if (t != null && t.toLowerCase().contains(needle))
      {
        _current = i;
        Component c = comps.get(i);
        if (c instanceof JComponent)
        {
          ((JComponent) c).scrollRectToVisible(((JComponent) c).getBounds());
        }
        c.requestFocusInWindow();
        return true;
      }
    }
    return false;
  }

  private static void collect(Container container, List<Component> out)
  {
    for (Component c : container.getComponents())
    {
      if (textOf(c) != null)
      {
        out.add(c);
      }
      if (c instanceof Container)
      {
        collect((Container) c, out);
      }
    }
  }

  private static String textOf(Component c)
  {
    if (c instanceof JLabel)
    {
      return ((JLabel) c).getText();
    }
    if (c instanceof AbstractButton)
    {
      return ((AbstractButton) c).getText();
    }
    if (c instanceof JTextComponent)
    {
      return ((JTextComponent) c).getText();
    }
    return null;
  }
}
