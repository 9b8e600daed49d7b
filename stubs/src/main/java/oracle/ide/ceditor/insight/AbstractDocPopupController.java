// Stand-in for the IDE's base of documentation popup controllers for a node type.
package oracle.ide.ceditor.insight;

import oracle.ide.Context;
import oracle.ide.ceditor.htmlpopup.ContentProvider;
import oracle.ide.ceditor.htmlpopup.HtmlPopupView;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public abstract class AbstractDocPopupController implements Controller
{
  private final Class _nodeClass;
  private final String _name;

  protected AbstractDocPopupController(Class nodeClass, String name)
  {
    _nodeClass = nodeClass;
    _name = name;
  }

  public Class getNodeClass()
  {
    return _nodeClass;
  }

  public String getName()
  {
    return _name;
  }

  // Whether documentation can be shown for the context.
  protected boolean isEnabled(Context context)
  {
    return false;
  }

  protected ContentProvider getContentProvider(Context context) throws Exception
  {
    return null;
  }

  // Shows the context's documentation in a popup view; returns the view, or null when there is
  // none.
  public HtmlPopupView showPopup(Context context) throws Exception
  {
    if (context == null || !isEnabled(context))
    {
      return null;
    }
    ContentProvider provider = getContentProvider(context);
    if (provider == null)
    {
      return null;
    }
    HtmlPopupView view = new HtmlPopupView();
    view.push(provider);
    return view;
  }

  public boolean update(IdeAction action, Context context)
  {
    action.setEnabled(context != null && isEnabled(context));
    return true;
  }
}
