// Stand-in for the IDE's refusal to leave a page (validation failure).
package oracle.ide.panels;

import java.awt.Component;

import javax.swing.JOptionPane;

public class TraversalException extends Exception
{
  private final String _title;
  private final String _helpID;

  public TraversalException(String message)
  {
    this(message, null, null);
  }

  public TraversalException(String message, String title)
  {
    this(message, title, null);
  }

  public TraversalException(String message, String title, String helpID)
  {
    super(message);
    _title = title;
    _helpID = helpID;
  }

  public String getTitle()
  {
    return _title;
  }

  public String getHelpID()
  {
    return _helpID;
  }

  /** Shows the message, when there is one and a display (and "ide.wizard.noDialog" is not set). */
  public void showMessageDialog(Component parent)
  {
    if (getMessage() != null && !java.awt.GraphicsEnvironment.isHeadless() &&
        !Boolean.getBoolean("ide.wizard.noDialog"))
    {
      JOptionPane.showMessageDialog(parent, getMessage(), _title, JOptionPane.ERROR_MESSAGE);
    }
  }
}
