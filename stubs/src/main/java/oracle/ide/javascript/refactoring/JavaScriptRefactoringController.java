// Stand-in for the IDE's JavaScript refactoring menu controller.
package oracle.ide.javascript.refactoring;

import javax.swing.JMenu;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeMenuConstants;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.Node;
import oracle.jdeveloper.resource.RefactoringArb;

// It puts a Refactor submenu on the context menu of JavaScript contexts; this host has no
// JavaScript refactorings of its own, so the submenu holds what subclasses add.
public class JavaScriptRefactoringController implements ContextMenuListener, Controller
{
  public JavaScriptRefactoringController()
  {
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

  public boolean update(IdeAction action, Context context)
  {
    return false;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    return false;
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

  // The refactorings offered for the context; none of its own here.
  protected void createRefactorSubmenuItems(Context context, JMenu refactorSubmenu)
  {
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
