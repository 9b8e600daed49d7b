// Stand-in for the IDE's embedded server admin: the node and context being run, and the registered extensions.
package oracle.jdeveloper.runner;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Node;

public class EmbeddedServerAdmin
{
  private static final List<Object[]> EXTENSIONS = new ArrayList<Object[]>();

  private final Node _targetNode;
  private final Context _targetContext;

  public EmbeddedServerAdmin(Node targetNode, Context targetContext)
  {
    _targetNode = targetNode;
    _targetContext = targetContext;
  }

  public static void register(EmbeddedServerExtension extension, Class nodeClass)
  {
    synchronized (EXTENSIONS)
    {
      EXTENSIONS.add(new Object[] { extension, nodeClass });
    }
  }

  /** The extensions registered for the class of the given node, in registration order. */
  public static List<EmbeddedServerExtension> getExtensions(Node node)
  {
    List<EmbeddedServerExtension> result = new ArrayList<EmbeddedServerExtension>();
    synchronized (EXTENSIONS)
    {
      for (Object[] entry : EXTENSIONS)
      {
        if (node != null && ((Class) entry[1]).isInstance(node))
        {
          result.add((EmbeddedServerExtension) entry[0]);
        }
      }
    }
    return result;
  }

  public Node getTargetNode()
  {
    return _targetNode;
  }

  public Context getTargetContext()
  {
    return _targetContext;
  }
}
