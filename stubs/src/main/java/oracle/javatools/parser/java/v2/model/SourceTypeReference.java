// Stand-in for the IDE's source type reference.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;

public class SourceTypeReference extends SourceElement implements JavaClass, SourceHasName
{
  private final String _name;

  public SourceTypeReference(String name)
  {
    super(KIND_TYPE);
    _name = name == null ? "void" : name.trim();
  }

  public String getName()
  {
    return _name;
  }

  public String getQualifiedName()
  {
    String base = _name;
    String suffix = "";
    int lt = base.indexOf('<');
    if (lt >= 0)
      base = base.substring(0, lt).trim();
    int br = base.indexOf('[');
    if (br >= 0)
    {
      suffix = base.substring(br).replace(" ", "");
      base = base.substring(0, br).trim();
    }
    return resolve(base) + suffix;
  }

  // Single-type imports, then classes of the same file, then java.lang, then on-demand imports.
  private String resolve(String simple)
  {
    if (simple.indexOf('.') >= 0 || isPrimitive(simple))
      return simple;
    SourceFile file = getOwningSourceFile();
    if (file != null)
    {
      for (SourceImport imp : file.getSourceImports())
      {
        if (!imp.isStatic() && imp.getName().endsWith("." + simple))
          return imp.getName();
      }
      for (SourceClass c : file.getSourceClasses())
      {
        if (simple.equals(c.getName()))
          return c.getQualifiedName();
      }
    }
    if (ReflectedClass.load("java.lang." + simple) != null)
      return "java.lang." + simple;
    if (file != null)
    {
      for (SourceImport imp : file.getSourceImports())
      {
        String n = imp.getName();
        if (!imp.isStatic() && n.endsWith(".*"))
        {
          String cand = n.substring(0, n.length() - 1) + simple;
          if (ReflectedClass.load(cand) != null)
            return cand;
        }
      }
    }
    return simple;
  }

  private static boolean isPrimitive(String s)
  {
    switch (s)
    {
      case "void": case "boolean": case "byte": case "char": case "short":
      case "int": case "long": case "float": case "double":
        return true;
      default:
        return false;
    }
  }

  public boolean isArray()
  {
    return _name.endsWith("]");
  }

  public JavaType getComponentType()
  {
    if (!isArray())
      return null;
    SourceTypeReference t = new SourceTypeReference(_name.substring(0, _name.lastIndexOf('[')));
    setParent(t, getParent());
    return t;
  }

  // The class this reference names: a class of the same file, else one on the class path, else
  // null (the reference then knows only its name).
  public JavaClass getResolvedClass()
  {
    String q = getQualifiedName();
    SourceFile file = getOwningSourceFile();
    if (file != null)
    {
      for (SourceClass c : file.getSourceClasses())
      {
        if (c.getQualifiedName().equals(q))
          return c;
      }
    }
    return JavaClass.forClass(ReflectedClass.load(q));
  }

  public JavaType getSuperclass()
  {
    JavaClass c = getResolvedClass();
    return c == null ? null : c.getSuperclass();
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
    JavaClass c = getResolvedClass();
    if (c != null)
      return c.isAssignableFrom(type);
    return type != null && getQualifiedName().equals(type.getQualifiedName());
  }

  public URL getURL()
  {
    JavaClass c = getResolvedClass();
    return c == null ? null : c.getURL();
  }

  public SourceElement getSourceElement()
  {
    JavaClass c = getResolvedClass();
    return c == null ? null : c.getSourceElement();
  }

  public boolean isPublic()
  {
    JavaClass c = getResolvedClass();
    return c != null && c.isPublic();
  }

  public int getModifiers()
  {
    JavaClass c = getResolvedClass();
    return c == null ? 0 : c.getModifiers();
  }

  public Collection<JavaClass> getInterfaces()
  {
    JavaClass c = getResolvedClass();
    return c == null ? Collections.<JavaClass>emptyList() : c.getInterfaces();
  }

  public Collection<JavaMethod> getMethods()
  {
    JavaClass c = getResolvedClass();
    return c == null ? Collections.<JavaMethod>emptyList() : c.getMethods();
  }

  public Collection<JavaMethod> getMethods(String name)
  {
    JavaClass c = getResolvedClass();
    return c == null ? Collections.<JavaMethod>emptyList() : c.getMethods(name);
  }

  public JavaMethod getMethod(String name, JavaType[] parameterTypes)
  {
    JavaClass c = getResolvedClass();
    return c == null ? null : c.getMethod(name, parameterTypes);
  }

  public Collection<JavaMethod> getDeclaredMethods()
  {
    JavaClass c = getResolvedClass();
    return c == null ? Collections.<JavaMethod>emptyList() : c.getDeclaredMethods();
  }

  public Collection<JavaMethod> getDeclaredMethods(String name)
  {
    JavaClass c = getResolvedClass();
    return c == null ? Collections.<JavaMethod>emptyList() : c.getDeclaredMethods(name);
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes)
  {
    JavaClass c = getResolvedClass();
    return c == null ? null : c.getDeclaredMethod(name, parameterTypes);
  }

  public Collection<JavaField> getDeclaredFields()
  {
    JavaClass c = getResolvedClass();
    return c == null ? Collections.<JavaField>emptyList() : c.getDeclaredFields();
  }

  public JavaField getDeclaredField(String name)
  {
    JavaClass c = getResolvedClass();
    return c == null ? null : c.getDeclaredField(name);
  }

  public boolean equals(Object o)
  {
    return o instanceof JavaType && getQualifiedName().equals(((JavaType) o).getQualifiedName());
  }

  public int hashCode()
  {
    return getQualifiedName().hashCode();
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent).append(_name);
  }
}
