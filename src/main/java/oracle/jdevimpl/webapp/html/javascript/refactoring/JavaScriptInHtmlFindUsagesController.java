package oracle.jdevimpl.webapp.html.javascript.refactoring;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.javascript.refactoring.JavaScriptFindUsagesController;
import oracle.ide.model.Node;
import oracle.jdeveloper.resource.RefactoringArb;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

/**
 * Support Find References/Usages with JavaScript within an HTML Node.
 * 
 * Menu items are only contributed when the caret/selection
 * is within JavaScript.
 */
public class JavaScriptInHtmlFindUsagesController extends JavaScriptFindUsagesController {  
  
  /**
   * Update (enable/disable) and add menu items to context menu.
   * 
   * @param popup  Context menu.
   */
  @Override
  public void menuWillShow(ContextMenu popup)
    {
    // A null popup or context adds no items.
    final Context context = popup != null ? popup.getContext() : null;
  
    if (context != null &&
        isJavaScriptContext(context))
      {
      // Only when no Find Usages item exists yet does the base add one, which avoids duplicates.
      JMenuItem jmi = JavaScriptInHtmlUtils.getMenu(popup, RefactoringArb.getString(3)); 
      if (jmi == null)
      {
        super.menuWillShow(popup);
      }
    }
  }
  
  /**
   * Determine whether this context of HTML has
   * an impact of JavaScript,
   * i.e. allows for Find Usages.
   * 
   * @param context  Context that is under the caret.
   * @return  True if for Javascript within an HTML Node.
   */
  protected boolean isJavaScriptContext(Context context) {
    Node node = context.getNode();
    // Only HTML nodes qualify, and only when the caret or selection is inside JavaScript.
    if (node != null && node instanceof HtmlSourceNode) {
      HtmlSourceNode htmlNode = (HtmlSourceNode) node;
      if (JavaScriptInHtmlUtils.isInsideJavaScript(context, htmlNode)) {
        return true;
      }
    }
    return false;
  }
}
