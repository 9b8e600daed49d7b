// Stand-in for the IDE's registry of browse supports by node class.
package oracle.jdevimpl.java.browse;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

import java.util.LinkedHashMap;
import java.util.Map;

public class BrowseAddin
{
  private static final Map<Class, BrowseSupport> SUPPORTS = new LinkedHashMap<Class, BrowseSupport>();

  static
  {
    // The IDE's Go to Declaration on a node that has a browse support, in its code editor
    IdeAction.get(Ide.findOrCreateCmdID("ojjb.BrowseSymbol")).addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        BrowseSupport support = support(context);
        return support != null && support.browse((CodeEditor) context.getView());
      }

      public boolean update(IdeAction action, Context context)
      {
        if (support(context) == null)
        {
          return false;
        }
        action.setEnabled(true);
        return true;
      }
    });
  }

  private BrowseAddin()
  {
  }

  private static BrowseSupport support(Context context)
  {
    return context != null && context.getView() instanceof CodeEditor && context.getNode() != null
      ? getSupport(context.getNode().getClass()) : null;
  }

  public static synchronized void registerSupport(Class nodeClass, BrowseSupport support)
  {
    SUPPORTS.put(nodeClass, support);
  }

  /** The support registered for the class or its nearest registered superclass. */
  public static synchronized BrowseSupport getSupport(Class nodeClass)
  {
    for (Class c = nodeClass; c != null; c = c.getSuperclass())
    {
      BrowseSupport support = SUPPORTS.get(c);
      if (support != null)
      {
        return support;
      }
    }
    return null;
  }
}
