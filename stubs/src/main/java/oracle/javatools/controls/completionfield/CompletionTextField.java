// Stand-in for the IDE's text field with completion insight.
package oracle.javatools.controls.completionfield;

import javax.swing.JTextField;

public class CompletionTextField extends JTextField
{
  public CompletionTextField()
  {
  }

  public PopupHandler getPopupHandler()
  {
    return _popupHandler;
  }

  /**
   * The completion popup of the field; none is shown here.
   */
  public static class PopupHandler
  {
    public boolean isInsightVisible()
    {
      return false;
    }
  }

  private final PopupHandler _popupHandler = new PopupHandler();
}
