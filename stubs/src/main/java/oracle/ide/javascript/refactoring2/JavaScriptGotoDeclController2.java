// Stand-in for the IDE's JavaScript go-to-declaration menu controller.
package oracle.ide.javascript.refactoring2;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.Node;

// It adds the command's item to the context menu of JavaScript contexts; with no JavaScript model
// here no declaration is found, so the item stays disabled.
public class JavaScriptGotoDeclController2 implements ContextMenuListener, Controller
{
  private final String _cmdName;
  private final IdeAction _action;

  public JavaScriptGotoDeclController2(String cmdName)
  {
    _cmdName = cmdName;
    _action = IdeAction.get(Ide.findOrCreateCmdID(cmdName));
    _action.addController(this);
  }

  protected final IdeAction getGotoDeclAction()
  {
    return _action;
  }

  protected final String getCommandName()
  {
    return _cmdName;
  }

  public void menuWillShow(ContextMenu popup)
  {
    Context context = popup != null ? popup.getContext() : null;
    if (context != null && isJavaScriptContext(context))
    {
      popup.add(popup.createMenuItem(_action), 1f);
    }
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() != _action.getCommandId() || !isJavaScriptContext(context))
    {
      return false;
    }
    action.setEnabled(false);
    return true;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    return false;
  }

  protected boolean isJavaScriptContext(Context context)
  {
    Node node = context != null ? context.getNode() : null;
    return node instanceof JavaScriptNode;
  }
}
