// Stand-in for the IDE's base of documentation popup controllers for a node type: each controls the
// code editor's Quick Doc command for its node type.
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

  protected AbstractDocPopupController(Class nodeClass, String name)
  {
    _nodeClass = nodeClass;
    _name = name;
    IdeAction.get(QUICK_DOC_CMD_ID).addController(this);
  }

  // The command id of the code editor's documentation popup.
  public static final int QUICK_DOC_CMD_ID = Ide.findOrCreateCmdID("CodeEditor.QUICK_DOC");

  private boolean isForNode(IdeAction action, Context context)
  {
    return action.getCommandId() == QUICK_DOC_CMD_ID && context != null && _nodeClass.isInstance(context.getNode());
  }

  // Shows the popup of the context's documentation; its text is printed.
  public boolean handleEvent(IdeAction action, Context context)
  {
    if (!isForNode(action, context))
    {
      return false;
    }
    try
    {
      HtmlPopupView view = showPopup(context);
      if (view != null)
      {
        javax.swing.text.Document doc = view.getComponent().getDocument();
        System.out.println("quick doc: " + doc.getText(0, doc.getLength()).trim());
      }
    }
    catch (Exception e)
    {
      System.out.println("quick doc failed: " + e);
    }
    return true;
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
    if (!isForNode(action, context))
    {
      return false;
    }
    action.setEnabled(isEnabled(context));
    return true;
  }
}
