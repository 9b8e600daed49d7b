// Stand-in for the IDE's callbacks from a page to the dialog holding it.
package oracle.ide.panels;

public class DialogCallbacks
{
  public DialogCallbacks()
  {
  }

  /**
   * Does nothing in this stub, unlike the IDE, which enables the dialog's OK button.
   */
  public void setOKButtonEnabled(boolean enabled)
  {
  }
}
