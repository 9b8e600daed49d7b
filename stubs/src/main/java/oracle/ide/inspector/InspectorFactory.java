// Stand-in for the IDE's inspector factory.
package oracle.ide.inspector;

import java.util.LinkedHashMap;
import java.util.Map;

// The inspectable and property model classes registered for object types.
public class InspectorFactory
{
  private static final InspectorFactory INSTANCE = new InspectorFactory();

  private final Map<Class, Class> _inspectables = new LinkedHashMap<Class, Class>();
  private final Map<Class, Class> _propertyModels = new LinkedHashMap<Class, Class>();

  public static InspectorFactory getInstance()
  {
    return INSTANCE;
  }

  public synchronized void registerInspectable(Class objectClass, Class inspectableClass)
  {
    _inspectables.put(objectClass, inspectableClass);
  }

  public synchronized void registerPropertyModel(Class objectClass, Class propertyModelClass)
  {
    _propertyModels.put(objectClass, propertyModelClass);
  }

  // The inspectable class registered for the class or its nearest registered supertype, or null.
  public synchronized Class getInspectableClass(Class objectClass)
  {
    return lookup(_inspectables, objectClass);
  }

  public synchronized Class getPropertyModelClass(Class objectClass)
  {
    return lookup(_propertyModels, objectClass);
  }

  private static Class lookup(Map<Class, Class> map, Class objectClass)
  {
    for (Class c = objectClass; c != null; c = c.getSuperclass())
    {
      Class found = map.get(c);
      if (found != null)
      {
        return found;
      }
    }
    if (objectClass != null)
    {
      for (Map.Entry<Class, Class> e : map.entrySet())
      {
        if (e.getKey().isAssignableFrom(objectClass))
        {
          return e.getValue();
        }
      }
    }
    return null;
  }
}
