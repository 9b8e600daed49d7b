// Stand-in for the IDE's base of documentation popup controllers for a node type.
package oracle.ide.ceditor.insight;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.htmlpopup.ContentProvider;
import oracle.ide.ceditor.htmlpopup.HtmlPopupView;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

public abstract class AbstractDocPopupController implements Controller
{
  private final Class _nodeClass;
  private final String _name;

  /** The command of the editor's quick documentation action, which each controller joins. */
  public static final String QUICK_DOC_CMD = "Quick Doc";

  protected AbstractDocPopupController(Class nodeClass, String name)
  {
    _nodeClass = nodeClass;
    _name = name;
    IdeAction.get(Ide.findOrCreateCmdID(QUICK_DOC_CMD)).addController(this);
  }

  private boolean isFor(Context context)
  {
    return context != null && _nodeClass != null && _nodeClass.isInstance(context.getNode());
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
    if (!isFor(context))
    {
      return false;
    }
    action.setEnabled(isEnabled(context));
    return true;
  }

  /** Shows the popup of the context's node type; prints the page it shows. */
  public boolean handleEvent(IdeAction action, Context context)
  {
    if (!isFor(context))
    {
      return false;
    }
    try
    {
      HtmlPopupView view = showPopup(context);
      System.out.println(view != null ? "quick doc:\n" + view.getContentProvider().getHTML() : "quick doc: none");
    }
    catch (Exception e)
    {
      System.out.println("quick doc failed: " + e);
    }
    return true;
  }
}
