package oracle.jdevimpl.webapp.faces.backingfile.introspection;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.jdeveloper.java.JavaManager;

/**
 * Design-time bean introspection on the Java class model: finds a class's bean properties from
 * its public accessor methods (the getter/setter naming rules of the JavaBeans specification), so
 * that classes of the project's source, which are not compiled or loaded, can be introspected too.
 * When the class can also be loaded, its bean info (java.beans) gives the display names and the
 * expert and hidden flags.
 */
public final class DesigntimeIntrospectionUtils
{
  /**
   * @param javaClass the class to introspect; null gives no properties.
   * @param javaManager the Java model the class comes from (may be null).
   * @return the class's bean properties (inherited ones included), sorted by name.
   */
  public static PropertyDescriptor[] getPropertyDescriptors(JavaClass javaClass,
                                                            JavaManager javaManager)
  {
    if (javaClass == null)
    {
      return new PropertyDescriptor[0];
    }
    Map<String, JavaMethod> getters = new HashMap<String, JavaMethod>();
    Map<String, List<JavaMethod>> setters = new HashMap<String, List<JavaMethod>>();
    for (JavaMethod method : javaClass.getMethods())
    {
      int modifiers = method.getModifiers();
      // Only public instance methods count as accessors.
      if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers))
      {
        continue;
      }
      String name = method.getName();
      JavaType[] parameterTypes = method.getParameterTypes();
      // A null parameter array is taken as no parameters.
      int parameterCount = parameterTypes == null ? 0 : parameterTypes.length;
      JavaType returnType = method.getReturnType();
      // A missing return type counts as void, so such a method is never taken as a getter.
      boolean returnsVoid = returnType == null || "void".equals(returnType.getQualifiedName());
      if (parameterCount == 0 && !returnsVoid)
      {
        String propertyName = null;
        // The length checks exclude the bare names "get", "is" and "set"; decapitalize maps
        // "getName" to "name" but keeps "getURL" as "URL".
        if (name.startsWith("get") && name.length() > 3)
        {
          propertyName = Introspector.decapitalize(name.substring(3));
        }
        else if (name.startsWith("is") && name.length() > 2 &&
                 "boolean".equals(returnType.getQualifiedName()))
        {
          propertyName = Introspector.decapitalize(name.substring(2));
        }
        if (propertyName != null)
        {
          JavaMethod existing = getters.get(propertyName);
          // an "is" getter wins over a "get" getter of the same boolean property; of two "get"
          // getters (an override with a covariant return type), the narrower type wins
          if (existing == null || name.startsWith("is") ||
              (existing.getName().equals(name) &&
               isNarrower(returnType, existing.getReturnType())))
          {
            getters.put(propertyName, method);
          }
        }
      }
      else if (parameterCount == 1 && returnsVoid && name.startsWith("set") && name.length() > 3)
      {
        String propertyName = Introspector.decapitalize(name.substring(3));
        List<JavaMethod> list = setters.get(propertyName);
        if (list == null)
        {
          list = new ArrayList<JavaMethod>();
          setters.put(propertyName, list);
        }
        // Every setter of a name is kept, because overloads differ in their parameter type; the
        // one matching the getter is picked below.
        list.add(method);
      }
    }

    // This map is empty when the class cannot be loaded, and the descriptors then use the plain
    // name with both flags false.
    Map<String, java.beans.PropertyDescriptor> beanInfo = getLoadedBeanInfo(javaClass);

    // A TreeMap, so the result comes out sorted by property name.
    TreeMap<String, PropertyDescriptor> descriptors = new TreeMap<String, PropertyDescriptor>();
    for (Map.Entry<String, JavaMethod> entry : getters.entrySet())
    {
      String propertyName = entry.getKey();
      JavaMethod getter = entry.getValue();
      JavaType type = getter.getReturnType();
      JavaMethod setter = null;
      // Removed here so that, after this loop, the only setters left belong to names without a
      // getter.
      List<JavaMethod> candidates = setters.remove(propertyName);
      if (candidates != null)
      {
        for (JavaMethod candidate : candidates)
        {
          // A setter is used only when its parameter type has the getter's qualified return type;
          // otherwise the property is read-only and its setters are dropped.
          if (sameType(type, candidate.getParameterTypes()[0]))
          {
            setter = candidate;
            break;
          }
        }
      }
      descriptors.put(propertyName,
                      create(propertyName, type, getter, setter, beanInfo.get(propertyName)));
    }
    for (Map.Entry<String, List<JavaMethod>> entry : setters.entrySet())
    {
      String propertyName = entry.getKey();
      // A write-only property takes its type from its first setter, in the order getMethods
      // returned them.
      JavaMethod setter = entry.getValue().get(0);
      descriptors.put(propertyName,
                      create(propertyName, setter.getParameterTypes()[0], null, setter,
                             beanInfo.get(propertyName)));
    }
    return descriptors.values().toArray(new PropertyDescriptor[descriptors.size()]);
  }

  /**
   * @return the descriptor of that name among the descriptors, or null (also for a null array or
   *         name).
   */
  public static PropertyDescriptor findPropertyDescriptorByName(
    PropertyDescriptor[] propertyDescriptors, String propertyName)
  {
    if (propertyDescriptors == null || propertyName == null)
    {
      return null;
    }
    for (PropertyDescriptor propertyDescriptor : propertyDescriptors)
    {
      if (propertyName.equals(propertyDescriptor.getName()))
      {
        return propertyDescriptor;
      }
    }
    return null;
  }

  private static PropertyDescriptor create(String name, JavaType type, JavaMethod getter,
                                           JavaMethod setter,
                                           java.beans.PropertyDescriptor beanInfoDescriptor)
  {
    if (beanInfoDescriptor != null)
    {
      return new PropertyDescriptor(name, type, getter, setter,
                                    beanInfoDescriptor.getDisplayName(),
                                    beanInfoDescriptor.isExpert(), beanInfoDescriptor.isHidden());
    }
    return new PropertyDescriptor(name, type, getter, setter);
  }

  /**
   * @return whether type is a proper subtype of other.
   */
  private static boolean isNarrower(JavaType type, JavaType other)
  {
    if (type == null || other == null || sameType(type, other))
    {
      return false;
    }
    try
    {
      // An exception from the type model counts as "not narrower".
      return other.isAssignableFrom(type);
    }
    catch (RuntimeException e)
    {
      return false;
    }
  }

  private static boolean sameType(JavaType a, JavaType b)
  {
    if (a == null || b == null)
    {
      // Two nulls count as the same type; one null never matches.
      return a == b;
    }
    String nameA = a.getQualifiedName();
    // A type without a qualified name never matches anything.
    return nameA != null && nameA.equals(b.getQualifiedName());
  }

  /**
   * @return the bean info property descriptors of the class by name when the class can be loaded
   *         (by the context class loader); empty otherwise.
   */
  private static Map<String, java.beans.PropertyDescriptor> getLoadedBeanInfo(JavaClass javaClass)
  {
    Map<String, java.beans.PropertyDescriptor> result =
      new HashMap<String, java.beans.PropertyDescriptor>();
    String qualifiedName = javaClass.getQualifiedName();
    if (qualifiedName == null)
    {
      return result;
    }
    try
    {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      if (loader == null)
      {
        loader = DesigntimeIntrospectionUtils.class.getClassLoader();
      }
      // Loaded with initialize false, so the class's static initializers do not run.
      Class<?> loaded = Class.forName(qualifiedName, false, loader);
      BeanInfo info = Introspector.getBeanInfo(loaded);
      for (java.beans.PropertyDescriptor descriptor : info.getPropertyDescriptors())
      {
        result.put(descriptor.getName(), descriptor);
      }
    }
    catch (ClassNotFoundException e)
    {
      // a class of the project's source: no bean info
    }
    catch (LinkageError e)
    {
      // not loadable here
    }
    catch (IntrospectionException e)
    {
      // no bean info
    }
    return result;
  }

  private DesigntimeIntrospectionUtils()
  {
  }
}
