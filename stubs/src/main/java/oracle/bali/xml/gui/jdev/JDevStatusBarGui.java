// Stand-in for the IDE's status bar GUI of an XML context: a feedback cell and a selection cell.
package oracle.bali.xml.gui.jdev;

import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlView;
import oracle.ide.view.StatusProvider;

public class JDevStatusBarGui extends XmlGui implements StatusProvider
{
  public JDevStatusBarGui(XmlView view)
  {
    super(view);
  }

  public JComponent getFeedbackCell()
  {
    return _feedbackCell;
  }

  public JComponent getSelectionCell()
  {
    return _selectionCell;
  }

  public JComponent[] getCustomCells()
  {
    return new JComponent[] { _feedbackCell, _selectionCell };
  }

  public boolean isExpandable(JComponent component)
  {
    return false;
  }

  /**
   * The text of the insertion position; none is known here.
   */
  public String getInsertionPositionText()
  {
    return null;
  }

  /**
   * Shows the insertion position text in the feedback cell (clears it, as none is known).
   */
  public void updateInsertionPositionText()
  {
    _feedbackCell.setText("");
  }

  /**
   * Shows the feedback text in the feedback cell (clears it, as none is known).
   */
  public void updateFeedbackText(boolean force)
  {
    _feedbackCell.setText("");
  }

  private final JLabel _feedbackCell = new JLabel();
  private final JLabel _selectionCell = new JLabel();
}
