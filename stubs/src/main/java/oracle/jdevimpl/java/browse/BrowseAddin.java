// Stand-in for the IDE's registry of browse supports by node class.
package oracle.jdevimpl.java.browse;

import java.util.LinkedHashMap;
import java.util.Map;

public class BrowseAddin
{
  private static final Map<Class, BrowseSupport> SUPPORTS = new LinkedHashMap<Class, BrowseSupport>();

  private BrowseAddin()
  {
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
