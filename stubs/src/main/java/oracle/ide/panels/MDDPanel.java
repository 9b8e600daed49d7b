// Stand-in for the IDE's settings dialog panel with its navigation tree.
package oracle.ide.panels;

import javax.swing.JPanel;

public class MDDPanel extends JPanel
{
  private String[] _selectionPath;

  public void setTree1SelectionPath(String[] path)
  {
    _selectionPath = path;
  }

  public String[] getTree1SelectionPath()
  {
    return _selectionPath;
  }
}
