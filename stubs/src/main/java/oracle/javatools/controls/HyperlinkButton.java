// Stand-in for the IDE's link-styled button.
package oracle.javatools.controls;

import java.awt.Cursor;

import javax.swing.Action;
import javax.swing.JButton;

public class HyperlinkButton extends JButton
{
  public HyperlinkButton(Action action)
  {
    super(action);
    setBorderPainted(false);
    setContentAreaFilled(false);
    setFocusPainted(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
  }
}
