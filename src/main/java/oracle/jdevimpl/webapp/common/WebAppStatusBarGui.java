package oracle.jdevimpl.webapp.common;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.bali.xml.gui.jdev.JDevStatusBarGui;
import oracle.bali.xml.model.XmlView;

public class WebAppStatusBarGui extends JDevStatusBarGui
{
  public WebAppStatusBarGui(XmlView xmlView)
  {
    super(xmlView);
    // Both cells get a minimum width of 200 and a preferred width of 250, so longer text still
    // fits.
    getFeedbackCell().setMinimumSize(new Dimension(200, 10));
    getSelectionCell().setMinimumSize(new Dimension(200, 10));
    getFeedbackCell().setPreferredSize(new Dimension(250, 10));
    getSelectionCell().setPreferredSize(new Dimension(250, 10));
  }

  public boolean isExpandable(JComponent customCell)
  {
    return true;
  }

  /**
   * Call this method to update the text displayed in the feedback cell on
   * the status bar.
   *
   * @param msg            the text to display in the feedback cell.
   */
  public void updateFeedbackText(String msg)
  {
    // A null message restores the default text. This is the insertion position text when one
    // exists, otherwise the regular feedback text.
    if (msg == null)
    {
      if (getInsertionPositionText() != null)
        updateInsertionPositionText();
      else
        updateFeedbackText(true);
    }
    else
    {
      // The text is set only when the feedback cell is a JLabel; for any other component the
      // message is dropped.
      if (getFeedbackCell() instanceof JLabel)
        ((JLabel)getFeedbackCell()).setText(msg);
    }
  }

  /**
   * Clears the feedback text.
   */
  public void clearFeedbackText()
  {
    updateFeedbackText(null);
  }
}
