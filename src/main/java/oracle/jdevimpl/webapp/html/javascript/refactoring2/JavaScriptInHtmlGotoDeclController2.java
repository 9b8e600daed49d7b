package oracle.jdevimpl.webapp.html.javascript.refactoring2;

import javax.swing.Action;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.javascript.refactoring2.JavaScriptGotoDeclController2;
import oracle.ide.model.Node;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

/**
 * Intercepts dispatching of the gotoDeclaration action if the context is a JavaScript context.
 */
public class JavaScriptInHtmlGotoDeclController2
  extends JavaScriptGotoDeclController2
{

  /**
   * @param cmdName Name of the goto declaration menu item
   */
  public JavaScriptInHtmlGotoDeclController2(String cmdName)
  {
    super(cmdName);
  }

  /**
   * Stops the delegation to the super method if the menu item is provided
   */
  @Override
  public void menuWillShow(ContextMenu popup)
  {
    // A null popup leaves the context null, so the method then does nothing.
    Context context = popup != null ? popup.getContext() : null;

    if ((context != null) && isJavaScriptContext(context))
    {
      // don't change anything if the menu item already exists
      String menuName = (String)
                        getGotoDeclAction().getValue( Action.NAME);
      // If the action has no name, the duplicate check is skipped and the item is always added
      // through super.
      if (menuName != null)
      {
        // Returning here keeps a second goto-declaration item out of a popup that already holds
        // one with this name.
        if (JavaScriptInHtmlUtils.getMenu( popup, menuName) != null) return;
      }
      super.menuWillShow(popup);
    }
  }

  /**
   * Tests if the context is a JavaScript context.
   * 
   * @param context
   * @return true if the context is a JavaScript context, false otherwise
   */
  protected boolean isJavaScriptContext(Context context)
  {
    Node node = context.getNode();
    // Only HTML source nodes can qualify. Any other node, or no node, gives false.
    if (node != null && node instanceof HtmlSourceNode)
    {
      HtmlSourceNode htmlnode = (HtmlSourceNode)node;
      if ( JavaScriptInHtmlUtils.isInsideJavaScript( context, htmlnode))
      {
        return true;
      }
    }
    return false;
  }
}
