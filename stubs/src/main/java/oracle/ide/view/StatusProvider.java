// Stand-in for the IDE's provider of status bar cells.
package oracle.ide.view;

import javax.swing.JComponent;

public interface StatusProvider
{
  default JComponent[] getCustomCells()
  {
    return null;
  }

  default boolean isExpandable(JComponent component)
  {
    return false;
  }
}
