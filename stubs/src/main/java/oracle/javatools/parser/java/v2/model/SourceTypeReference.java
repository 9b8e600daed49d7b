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

  private String resolve(String simple)
  {
    if (simple.indexOf('.') >= 0 || isPrimitive(simple))
      return simple;
    SourceFile file = getOwningSourceFile();
    if (file != null)
    {
      for (SourceImport imp : file.getSourceImports())
      {
        String n = imp.getName();
        if (n.endsWith("." + simple))
          return n;
      }
      for (Object o : file.getSourceClasses())
      {
        SourceClass c = (SourceClass) o;
        if (simple.equals(c.getName()))
          return c.getQualifiedName();
      }
    }
    try
    {
      Class.forName("java.lang." + simple, false, SourceTypeReference.class.getClassLoader());
      return "java.lang." + simple;
    }
    catch (ClassNotFoundException e)
    {
    }
    if (file != null && file.getPackageName() != null && file.getPackageName().length() > 0)
    {
      for (SourceImport imp : file.getSourceImports())
      {
        String n = imp.getName();
        if (n.endsWith(".*"))
        {
          String cand = n.substring(0, n.length() - 1) + simple;
          try
          {
            Class.forName(cand, false, SourceTypeReference.class.getClassLoader());
            return cand;
          }
          catch (ClassNotFoundException | LinkageError e)
          {
          }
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

  public JavaType getSuperclass()
  {
    return null;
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
    return type != null && getQualifiedName().equals(type.getQualifiedName());
  }

  // A reference knows only its name: nothing is declared on it.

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
    return false;
  }

  public int getModifiers()
  {
    return 0;
  }

  public Collection<JavaClass> getInterfaces()
  {
    return Collections.emptyList();
  }

  public Collection<JavaMethod> getMethods()
  {
    return Collections.emptyList();
  }

  public Collection<JavaMethod> getMethods(String name)
  {
    return Collections.emptyList();
  }

  public JavaMethod getMethod(String name, JavaType[] parameterTypes)
  {
    return null;
  }

  public Collection<JavaMethod> getDeclaredMethods()
  {
    return Collections.emptyList();
  }

  public Collection<JavaMethod> getDeclaredMethods(String name)
  {
    return Collections.emptyList();
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes)
  {
    return null;
  }

  public Collection<JavaField> getDeclaredFields()
  {
    return Collections.emptyList();
  }

  public JavaField getDeclaredField(String name)
  {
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

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent).append(_name);
  }
}
