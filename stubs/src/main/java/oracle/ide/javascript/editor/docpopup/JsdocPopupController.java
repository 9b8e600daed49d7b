// Stand-in for the IDE's JavaScript documentation popup controller.
package oracle.ide.javascript.editor.docpopup;

import oracle.ide.Context;
import oracle.ide.ceditor.htmlpopup.ContentProvider;
import oracle.ide.javascript.model.JsHasName;

public class JsdocPopupController
{
  // There is no JavaScript documentation here, so nothing is shown for any element.
  public static boolean isEnabled(Context context, JsHasName element)
  {
    return false;
  }

  public static ContentProvider getContentProvider(Context context, JsHasName element)
  {
    return null;
  }
}
