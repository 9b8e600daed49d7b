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

  public void setInsertionPositionText(String text)
  {
    _insertionPositionText = text;
  }

  public String getInsertionPositionText()
  {
    return _insertionPositionText;
  }

  /**
   * Shows the insertion position text in the feedback cell.
   */
  public void updateInsertionPositionText()
  {
    _feedbackCell.setText(_insertionPositionText == null ? "" : _insertionPositionText);
  }

  /**
   * Shows the feedback text set last (or clears the cell).
   */
  public void updateFeedbackText(boolean force)
  {
    if (force || !_feedbackText.equals(_feedbackCell.getText()))
      _feedbackCell.setText(_feedbackText);
  }

  public void setFeedbackText(String text)
  {
    _feedbackText = text == null ? "" : text;
    updateFeedbackText(true);
  }

  public void setSelectionText(String text)
  {
    _selectionCell.setText(text == null ? "" : text);
  }

  private final JLabel _feedbackCell = new JLabel();
  private final JLabel _selectionCell = new JLabel();
  private String _insertionPositionText;
  private String _feedbackText = "";
}
