// Stand-in for the IDE's compiled-class model: reflection answers.
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class ReflectedClass implements JavaClass
{
  private final Class<?> _class;

  ReflectedClass(Class<?> c)
  {
    _class = c;
  }

  static Class<?> load(String name)
  {
    if (name == null)
      return null;
    switch (name)
    {
      case "void": return void.class;
      case "boolean": return boolean.class;
      case "byte": return byte.class;
      case "char": return char.class;
      case "short": return short.class;
      case "int": return int.class;
      case "long": return long.class;
      case "float": return float.class;
      case "double": return double.class;
      default: break;
    }
    if (name.endsWith("[]"))
    {
      Class<?> component = load(name.substring(0, name.length() - 2).trim());
      return component == null ? null : java.lang.reflect.Array.newInstance(component, 0).getClass();
    }
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null)
      loader = ReflectedClass.class.getClassLoader();
    String n = name;
    while (true)
    {
      try
      {
        return Class.forName(n, false, loader);
      }
      catch (ClassNotFoundException | LinkageError e)
      {
        // A nested class: a.b.Outer.Inner is a.b.Outer$Inner.
        int dot = n.lastIndexOf('.');
        if (dot < 0)
          return null;
        n = n.substring(0, dot) + '$' + n.substring(dot + 1);
      }
    }
  }

  Class<?> getReflectedClass()
  {
    return _class;
  }

  public String getName()
  {
    return _class.getSimpleName();
  }

  public String getQualifiedName()
  {
    String n = _class.getCanonicalName();
    return n != null ? n : _class.getName();
  }

  public boolean isArray()
  {
    return _class.isArray();
  }

  public JavaType getComponentType()
  {
    return JavaClass.forClass(_class.getComponentType());
  }

  public JavaType getSuperclass()
  {
    return JavaClass.forClass(_class.getSuperclass());
  }

  public boolean hasActualTypeArguments()
  {
    return false;
  }

  public Collection<JavaType> getActualTypeArguments()
  {
    return Collections.emptyList();
  }

  public boolean isAssignableFrom(JavaType type)
  {
    if (type == null)
      return false;
    if (type instanceof ReflectedClass)
      return _class.isAssignableFrom(((ReflectedClass) type)._class);
    if (getQualifiedName().equals(type.getQualifiedName()))
      return true;
    Class<?> other = load(type.getQualifiedName());
    if (other != null)
      return _class.isAssignableFrom(other);
    if (type instanceof JavaClass)
    {
      JavaClass c = (JavaClass) type;
      if (c.getSuperclass() != null && isAssignableFrom(c.getSuperclass()))
        return true;
      for (JavaClass i : c.getInterfaces())
      {
        if (isAssignableFrom(i))
          return true;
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
      result.add(JavaClass.forClass(i));
    return result;
  }

  public Collection<JavaMethod> getMethods()
  {
    return methods(_class.getMethods(), null);
  }

  public Collection<JavaMethod> getMethods(String name)
  {
    return methods(_class.getMethods(), name);
  }

  public JavaMethod getMethod(String name, JavaType[] parameterTypes)
  {
    return find(getMethods(name), parameterTypes);
  }

  public Collection<JavaMethod> getDeclaredMethods()
  {
    return methods(_class.getDeclaredMethods(), null);
  }

  public Collection<JavaMethod> getDeclaredMethods(String name)
  {
    return methods(_class.getDeclaredMethods(), name);
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes)
  {
    return find(getDeclaredMethods(name), parameterTypes);
  }

  public Collection<JavaField> getDeclaredFields()
  {
    List<JavaField> result = new ArrayList<JavaField>();
    for (Field f : _class.getDeclaredFields())
      result.add(new ReflectedField(f));
    return result;
  }

  public JavaField getDeclaredField(String name)
  {
    for (Field f : _class.getDeclaredFields())
    {
      if (f.getName().equals(name))
        return new ReflectedField(f);
    }
    return null;
  }

  private static Collection<JavaMethod> methods(Method[] methods, String name)
  {
    List<JavaMethod> result = new ArrayList<JavaMethod>();
    for (Method m : methods)
    {
      if (name == null || m.getName().equals(name))
        result.add(new ReflectedMethod(m));
    }
    return result;
  }

  private static JavaMethod find(Collection<JavaMethod> methods, JavaType[] parameterTypes)
  {
    JavaType[] wanted = parameterTypes == null ? JavaType.EMPTY_ARRAY : parameterTypes;
    for (JavaMethod m : methods)
    {
      JavaType[] have = m.getParameterTypes();
      if (have.length != wanted.length)
        continue;
      boolean same = true;
      for (int i = 0; i < have.length && same; i++)
        same = wanted[i] != null && have[i].getQualifiedName().equals(wanted[i].getQualifiedName());
      if (same)
        return m;
    }
    return null;
  }

  public boolean equals(Object o)
  {
    return o instanceof JavaType && getQualifiedName().equals(((JavaType) o).getQualifiedName());
  }

  public int hashCode()
  {
    return getQualifiedName().hashCode();
  }

  public String toString()
  {
    return getQualifiedName();
  }

  private static final class ReflectedMethod implements JavaMethod
  {
    private final Method _method;

    ReflectedMethod(Method method)
    {
      _method = method;
    }

    public String getName()
    {
      return _method.getName();
    }

    public int getModifiers()
    {
      return _method.getModifiers();
    }

    public boolean isPublic()
    {
      return Modifier.isPublic(_method.getModifiers());
    }

    public boolean isVarargs()
    {
      return _method.isVarArgs();
    }

    public JavaType getReturnType()
    {
      return JavaClass.forClass(_method.getReturnType());
    }

    public JavaType[] getParameterTypes()
    {
      Class<?>[] types = _method.getParameterTypes();
      JavaType[] result = new JavaType[types.length];
      for (int i = 0; i < types.length; i++)
        result[i] = JavaClass.forClass(types[i]);
      return result;
    }

    public List<JavaVariable> getParameters()
    {
      List<JavaVariable> result = new ArrayList<JavaVariable>();
      for (final Parameter p : _method.getParameters())
      {
        result.add(new JavaVariable()
        {
          public String getName()
          {
            return p.getName();
          }

          public JavaType getResolvedType()
          {
            return JavaClass.forClass(p.getType());
          }
        });
      }
      return result;
    }

    public boolean isSourceElement()
    {
      return false;
    }

    public SourceElement getSourceElement()
    {
      return null;
    }

    public String toString()
    {
      return _method.toString();
    }
  }

  private static final class ReflectedField implements JavaField
  {
    private final Field _field;

    ReflectedField(Field field)
    {
      _field = field;
    }

    public String getName()
    {
      return _field.getName();
    }

    public SourceElement getSourceElement()
    {
      return null;
    }
  }
}
