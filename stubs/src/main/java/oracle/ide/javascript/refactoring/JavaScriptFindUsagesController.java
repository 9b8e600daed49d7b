// Stand-in for the IDE's JavaScript find-usages menu controller.
package oracle.ide.javascript.refactoring;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.Node;

// This host has no JavaScript usage search, so it adds no menu item of its own.
public class JavaScriptFindUsagesController implements ContextMenuListener, Controller
{
  public JavaScriptFindUsagesController()
  {
  }

  public void menuWillShow(ContextMenu popup)
  {
  }

  protected boolean isJavaScriptContext(Context context)
  {
    Node node = context != null ? context.getNode() : null;
    return node instanceof JavaScriptNode;
  }
}
