// Stand-in for the IDE's JavaScript go-to-declaration menu controller.
package oracle.ide.javascript.refactoring2;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.javascript.model.JsHasName;
import oracle.ide.javascript.parser.OffsetRange;
import oracle.ide.javascript.refactoring.JavaScriptRefactoringUtils;
import oracle.ide.model.TextNode;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.Node;

// It adds the command's item to the context menu of JavaScript contexts; the item selects the
// declaration of the name at the caret (found in the document's JavaScript text).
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
    action.setEnabled(declaration(context) != null);
    return true;
  }

  // Selects the declaration of the name at the caret in the editor, and says where it is.
  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() != _action.getCommandId() || !isJavaScriptContext(context))
    {
      return false;
    }
    return showDeclaration(context);
  }

  // Selects the declaration of the name at the editor's caret and says where it is; false when none.
  static boolean showDeclaration(Context context)
  {
    OffsetRange declaration = declaration(context);
    if (declaration == null)
    {
      return false;
    }
    CodeEditor editor = (CodeEditor) context.getView();
    editor.setSelectionStart(declaration.getStartOffset());
    editor.setSelectionEnd(declaration.getEndOffset());
    // The stub only selects the range in the current editor and prints where it is, unlike the
    // IDE, which opens the declaration in an editor.
    System.out.println("showing " + context.getNode().getURL() + " at offset " + declaration.getStartOffset() +
                       ", selected \"" + editor.getSelectedText() + "\"");
    return true;
  }

  private static OffsetRange declaration(Context context)
  {
    TextNode node = context.getNode() instanceof TextNode ? (TextNode) context.getNode() : null;
    JsHasName name = JavaScriptRefactoringUtils.getNamedElement(context, node);
    return name != null ? JavaScriptRefactoringUtils.findDeclaration(node, name.getName()) : null;
  }

  protected boolean isJavaScriptContext(Context context)
  {
    Node node = context != null ? context.getNode() : null;
    return node instanceof JavaScriptNode;
  }
}
