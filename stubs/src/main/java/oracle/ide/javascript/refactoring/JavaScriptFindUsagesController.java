// Stand-in for the IDE's JavaScript find-usages menu controller: a Find Usages item on the context
// menu of JavaScript contexts; it lists the uses of the name at the caret in the document's
// JavaScript (file, offset, length), as the usages window shows them.
package oracle.ide.javascript.refactoring;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.javascript.model.JsHasName;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.javascript.parser.OffsetRange;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.jdeveloper.refactoring.RefactoringManager;

public class JavaScriptFindUsagesController implements ContextMenuListener, Controller
{
  private final IdeAction _action;

  public JavaScriptFindUsagesController()
  {
    _action = IdeAction.get(RefactoringManager.FIND_USAGES_CMD_ID);
    _action.addController(this);
  }

  public void menuWillShow(ContextMenu popup)
  {
    Context context = popup != null ? popup.getContext() : null;
    if (context != null && isJavaScriptContext(context))
    {
      popup.add(popup.createMenuItem(_action), 1f);
    }
  }

  public void menuWillHide(ContextMenu popup)
  {
  }

  public boolean handleDefaultAction(Context context)
  {
    return false;
  }

  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() != RefactoringManager.FIND_USAGES_CMD_ID || !isJavaScriptContext(context))
    {
      return false;
    }
    action.setEnabled(JavaScriptRefactoringUtils.getNamedElement(context, JavaScriptRefactoringController.textNode(context)) != null);
    return true;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() != RefactoringManager.FIND_USAGES_CMD_ID || !isJavaScriptContext(context))
    {
      return false;
    }
    TextNode node = JavaScriptRefactoringController.textNode(context);
    JsHasName element = JavaScriptRefactoringUtils.getNamedElement(context, node);
    if (element == null)
    {
      return false;
    }
    for (OffsetRange r : JavaScriptRefactoringUtils.findUsages(node, element.getName()))
    {
      // Each usage is printed to standard output here, unlike the IDE, which lists the usages in
      // its usages log window.
      System.out.println("usage: " + node.getURL() + " offset " + r.getStartOffset() + " length " + r.getLength());
    }
    return true;
  }

  protected boolean isJavaScriptContext(Context context)
  {
    Node node = context != null ? context.getNode() : null;
    return node instanceof JavaScriptNode;
  }
}
