// Stand-in for the IDE's JavaScript refactoring menu controller: a Refactor submenu with Rename on
// the context menu of JavaScript contexts; Rename asks for the new name and renames the name at the
// caret and its uses in the document's JavaScript.
package oracle.ide.javascript.refactoring;

import javax.swing.JMenu;
import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeMenuConstants;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.javascript.model.JsHasName;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.resource.RefactoringArb;

public class JavaScriptRefactoringController implements ContextMenuListener, Controller
{
  private final IdeAction _renameAction;

  public JavaScriptRefactoringController()
  {
    _renameAction = IdeAction.get(RefactoringManager.RENAME_CMD_ID);
    _renameAction.addController(this);
  }

  public void menuWillShow(ContextMenu popup)
  {
    Context context = popup != null ? popup.getContext() : null;
    if (context == null || !isJavaScriptContext(context))
    {
      return;
    }
    String label = RefactoringArb.getString(1);
    float section = context.getView() instanceof Editor ? CodeMenuConstants.SECTION_SOURCE_CTXT_MENU
      : CodeMenuConstants.SECTION_SOURCE_CTXT_MENU_NON_EDITOR;
    JMenu menu = popup.createSubMenu(stripMnemonic(label), Integer.valueOf(mnemonic(label)),
                                     Float.MAX_VALUE, section);
    addRefactorSubmenuItems(context, menu);
    popup.add(menu, section);
  }

  public void menuWillHide(ContextMenu popup)
  {
  }

  public boolean handleDefaultAction(Context context)
  {
    return false;
  }

  // Rename is enabled on a name of the context's JavaScript.
  public boolean update(IdeAction action, Context context)
  {
    if (action.getCommandId() != RefactoringManager.RENAME_CMD_ID || !isJavaScriptContext(context))
    {
      return false;
    }
    action.setEnabled(JavaScriptRefactoringUtils.getNamedElement(context, textNode(context)) != null);
    return true;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action.getCommandId() != RefactoringManager.RENAME_CMD_ID || !isJavaScriptContext(context))
    {
      return false;
    }
    TextNode node = textNode(context);
    JsHasName element = JavaScriptRefactoringUtils.getNamedElement(context, node);
    if (element == null)
    {
      return false;
    }
    Object answer = JOptionPane.showInputDialog(Ide.getMainWindow(), RefactoringArb.getString(53),
                                                stripMnemonic(String.valueOf(_renameAction.getValue(IdeAction.NAME))),
                                                JOptionPane.PLAIN_MESSAGE, null, null, element.getName());
    String newName = answer != null ? answer.toString().trim() : "";
    if (newName.length() > 0 && !newName.equals(element.getName()))
    {
      JavaScriptRefactoringUtils.rename(node, element.getName(), newName);
    }
    return true;
  }

  // A context is JavaScript when its node is a JavaScript file.
  protected boolean isJavaScriptContext(Context context)
  {
    Node node = context != null ? context.getNode() : null;
    return node instanceof JavaScriptNode;
  }

  protected void addRefactorSubmenuItems(Context context, JMenu refactorSubmenu)
  {
    createRefactorSubmenuItems(context, refactorSubmenu);
  }

  // The refactorings offered for the context: Rename.
  protected void createRefactorSubmenuItems(Context context, JMenu refactorSubmenu)
  {
    _renameAction.updateAction(context);
    refactorSubmenu.add(Ide.getMenubar().createMenuItem(_renameAction));
  }

  static TextNode textNode(Context context)
  {
    return context != null && context.getNode() instanceof TextNode ? (TextNode) context.getNode() : null;
  }

  static String stripMnemonic(String label)
  {
    return label == null ? null : label.replace("&", "");
  }

  static int mnemonic(String label)
  {
    int i = label != null ? label.indexOf('&') : -1;
    return i >= 0 && i + 1 < label.length() ? Character.toUpperCase(label.charAt(i + 1)) : 0;
  }
}
