/*
 * Base class for the applet HTML wizard panels. It gives subclasses two ways to react to input:
 * end the page traversal with an error, or ask the user a yes/no question.
 */
package oracle.jdevimpl.webapp.applet;

import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversalException;
import oracle.javatools.dialogs.MessageDialog;

public class BaseAppletHTMLPanel extends DefaultTraversablePanel
{
  public BaseAppletHTMLPanel()
  {
    super();
  }
  
  final protected void _reportError(String msg) throws TraversalException
  {
    _reportError(msg, null, null);
  }

  final protected void _reportError(String msg, String title, String helpId) throws TraversalException
  {
    // Throwing rather than returning means the caller's code after the check does not run.
    throw new TraversalException(msg, title, helpId);
  }

  final protected boolean _confirm(String msg)
  {
    return MessageDialog.confirm(this, msg, null, null);
  }

  final protected boolean _confirm(String msg, String title, String helpId)
  {
    return MessageDialog.confirm(this, msg, title, helpId);
  }
}
