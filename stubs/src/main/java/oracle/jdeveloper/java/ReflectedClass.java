// Stand-in for the IDE's model of a compiled class: a class loaded from the project's class path; its members answered by reflection.
package oracle.jdeveloper.java;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceElement;

final class ReflectedClass
  implements JavaClass
{
  private final Class<?> _class;
  private final JavaManager _manager;

  ReflectedClass(Class<?> cls, JavaManager manager)
  {
    _class = cls;
    _manager = manager;
  }

  public String getName()
  {
    return _class.getSimpleName();
  }

  public String getQualifiedName()
  {
    return _class.getName();
  }

  public boolean isArray()
  {
    return _class.isArray();
  }

  public JavaType getComponentType()
  {
    return _class.isArray() ? new ReflectedClass(_class.getComponentType(), _manager) : null;
  }

  public JavaType getSuperclass()
  {
    Class<?> sup = _class.getSuperclass();
    return sup != null ? new ReflectedClass(sup, _manager) : null;
  }

  public boolean hasActualTypeArguments()
  {
    return false;
  }

  public Collection<JavaType> getActualTypeArguments()
  {
    return Collections.emptyList();
  }

  /** True for this class, its subclasses and implementors, loaded or in source (by their supertypes' names). */
  public boolean isAssignableFrom(JavaType type)
  {
    return isAssignableFrom(type, 0);
  }

  private boolean isAssignableFrom(JavaType type, int depth)
  {
    if (type == null || depth > 50)
    {
      return false;
    }
    if (type instanceof ReflectedClass)
    {
      return _class.isAssignableFrom(((ReflectedClass) type)._class);
    }
    String name = type.getQualifiedName();
    if (_class == Object.class && type instanceof JavaClass)
    {
      return true;
    }
    if (_class.getName().equals(name))
    {
      return true;
    }
    if (!(type instanceof JavaClass) || ((JavaClass) type).getSourceElement() == null)
    {
      JavaClass loaded = name != null ? _manager.getClass(name) : null;
      if (loaded instanceof ReflectedClass)
      {
        return _class.isAssignableFrom(((ReflectedClass) loaded)._class);
      }
    }
    if (isAssignableFrom(type.getSuperclass(), depth + 1))
    {
      return true;
    }
    if (type instanceof JavaClass)
    {
      Collection<JavaClass> interfaces = ((JavaClass) type).getInterfaces();
      if (interfaces != null)
      {
        for (JavaClass i : interfaces)
        {
          if (isAssignableFrom(i, depth + 1))
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  public URL getURL()
  {
    return null;
  }

  public SourceElement getSourceElement()
  {
    return null;
  }

  public boolean isPublic()
  {
    return Modifier.isPublic(_class.getModifiers());
  }

  public int getModifiers()
  {
    return _class.getModifiers();
  }

  public Collection<JavaClass> getInterfaces()
  {
    List<JavaClass> result = new ArrayList<JavaClass>();
    for (Class<?> i : _class.getInterfaces())
    {
      result.add(new ReflectedClass(i, _manager));
    }
    return result;
  }

  public Collection<JavaMethod> getMethods()
  {
    return JavaClass.forClass(_class).getMethods();
  }

  public Collection<JavaMethod> getMethods(String name)
  {
    return JavaClass.forClass(_class).getMethods(name);
  }

  public JavaMethod getMethod(String name, JavaType[] parameterTypes)
  {
    return JavaClass.forClass(_class).getMethod(name, parameterTypes);
  }

  public Collection<JavaMethod> getDeclaredMethods()
  {
    return JavaClass.forClass(_class).getDeclaredMethods();
  }

  public Collection<JavaMethod> getDeclaredMethods(String name)
  {
    return JavaClass.forClass(_class).getDeclaredMethods(name);
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes)
  {
    return JavaClass.forClass(_class).getDeclaredMethod(name, parameterTypes);
  }

  public Collection<JavaField> getDeclaredFields()
  {
    return JavaClass.forClass(_class).getDeclaredFields();
  }

  public JavaField getDeclaredField(String name)
  {
    return JavaClass.forClass(_class).getDeclaredField(name);
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof ReflectedClass && ((ReflectedClass) o)._class == _class;
  }

  @Override
  public int hashCode()
  {
    return _class.hashCode();
  }
}
