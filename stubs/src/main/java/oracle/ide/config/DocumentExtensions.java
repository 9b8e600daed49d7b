// Stand-in for the IDE's file-extension settings: the extensions registered for node classes.
package oracle.ide.config;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.ide.model.Recognizer;

public class DocumentExtensions
{
  /** The extensions the recognizer maps to the classes (or to subclasses, unless matchIfEqual). */
  public Set<String> getNodeExtensions(Class[] nodeClasses, boolean matchIfEqual)
  {
    Set<String> result = new LinkedHashSet<String>();
    for (Map.Entry<String, Class> e : Recognizer.getExtensionMap().entrySet())
    {
      for (Class c : nodeClasses)
      {
        if (c != null && (matchIfEqual ? c.equals(e.getValue()) : c.isAssignableFrom(e.getValue())))
        {
          result.add(e.getKey());
        }
      }
    }
    return result;
  }

  public Set<String> getNodeExtensions(Class nodeClass, boolean matchIfEqual)
  {
    return getNodeExtensions(new Class[] { nodeClass }, matchIfEqual);
  }
}
