// Stand-in for the IDE's source class declaration.
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SourceClass extends SourceElement implements JavaClass, SourceHasName
{
  private final boolean _interface;
  private String _name;
  private int _modifiers;
  private SourceTypeReference _superclass;
  private String _typeParameters;
  private final SourceElement _interfaces = new SourceElement(KIND_TYPE);

  public SourceClass(boolean isInterface, String name)
  {
    super(KIND_CLASS);
    _interface = isInterface;
    _name = name;
    setParent(_interfaces, this);
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getQualifiedName()
  {
    SourceElement parent = getParent();
    if (parent instanceof SourceClass)
      return ((SourceClass) parent).getQualifiedName() + "." + _name;
    SourceFile file = getOwningSourceFile();
    String pkg = file == null ? "" : file.getPackageName();
    return pkg.length() == 0 ? _name : pkg + "." + _name;
  }

  // The type parameters as written ("<T>"), or null.
  public String getTypeParameters()
  {
    return _typeParameters;
  }

  public void setTypeParameters(String typeParameters)
  {
    _typeParameters = typeParameters;
  }

  public boolean isInterface()
  {
    return _interface;
  }

  public int getModifiers()
  {
    return _modifiers;
  }

  public void setModifiers(int modifiers)
  {
    _modifiers = modifiers;
  }

  public boolean isPublic()
  {
    return Modifier.isPublic(_modifiers);
  }

  public URL getURL()
  {
    SourceFile file = getOwningSourceFile();
    return file == null ? null : file.getURL();
  }

  public SourceElement getSourceElement()
  {
    return this;
  }

  public SourceTypeReference getSourceSuperclass()
  {
    return _superclass;
  }

  public void setSourceSuperclass(SourceTypeReference superclass)
  {
    _superclass = superclass;
    setParent(superclass, this);
  }

  // The interfaces this class implements (or, for an interface, extends).
  public List getSourceInterfaces()
  {
    return _interfaces.getChildren();
  }

  public List<SourceFieldDeclaration> getSourceFieldDeclarations()
  {
    return new KindList<SourceFieldDeclaration>(this, SourceFieldDeclaration.class);
  }

  public List<SourceMethod> getSourceMethods()
  {
    return new KindList<SourceMethod>(this, SourceMethod.class);
  }

  public List<SourceClass> getSourceClasses()
  {
    return new KindList<SourceClass>(this, SourceClass.class);
  }

  // JavaType / JavaClass, answered from this declaration alone.

  public boolean isArray()
  {
    return false;
  }

  public JavaType getComponentType()
  {
    return null;
  }

  public JavaType getSuperclass()
  {
    return _superclass;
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
    String name = getQualifiedName();
    if (name.equals(type.getQualifiedName()))
      return true;
    if (type instanceof JavaClass)
    {
      JavaClass c = (JavaClass) type;
      if (c.getSuperclass() != null && c.getSuperclass() != c && isAssignableFrom(c.getSuperclass()))
        return true;
      for (JavaClass i : c.getInterfaces())
      {
        if (isAssignableFrom(i))
          return true;
      }
    }
    return false;
  }

  public Collection<JavaClass> getInterfaces()
  {
    List<JavaClass> result = new ArrayList<JavaClass>();
    for (Object o : getSourceInterfaces())
    {
      if (o instanceof JavaClass)
        result.add((JavaClass) o);
    }
    return result;
  }

  // The methods declared here, then those inherited from the superclass (when it can be found)
  // that are not declared again here.
  public Collection<JavaMethod> getMethods()
  {
    List<JavaMethod> result = new ArrayList<JavaMethod>(getSourceMethods());
    JavaType sup = getSuperclass();
    if (sup instanceof JavaClass && sup != this)
    {
      for (JavaMethod m : ((JavaClass) sup).getMethods())
      {
        if (getDeclaredMethod(m.getName(), m.getParameterTypes()) == null)
          result.add(m);
      }
    }
    return result;
  }

  public Collection<JavaMethod> getMethods(String name)
  {
    List<JavaMethod> result = new ArrayList<JavaMethod>();
    for (JavaMethod m : getMethods())
    {
      if (m.getName().equals(name))
        result.add(m);
    }
    return result;
  }

  public JavaMethod getMethod(String name, JavaType[] parameterTypes)
  {
    JavaMethod m = getDeclaredMethod(name, parameterTypes);
    if (m != null)
      return m;
    JavaType sup = getSuperclass();
    return sup instanceof JavaClass && sup != this ? ((JavaClass) sup).getMethod(name, parameterTypes) : null;
  }

  public Collection<JavaMethod> getDeclaredMethods()
  {
    return new ArrayList<JavaMethod>(getSourceMethods());
  }

  public Collection<JavaMethod> getDeclaredMethods(String name)
  {
    List<JavaMethod> result = new ArrayList<JavaMethod>();
    for (SourceMethod m : getSourceMethods())
    {
      if (m.getName().equals(name))
        result.add(m);
    }
    return result;
  }

  public JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes)
  {
    JavaType[] wanted = parameterTypes == null ? JavaType.EMPTY_ARRAY : parameterTypes;
    for (SourceMethod m : getSourceMethods())
    {
      if (!m.getName().equals(name))
        continue;
      JavaType[] have = m.getParameterTypes();
      if (have.length != wanted.length)
        continue;
      boolean same = true;
      for (int i = 0; i < have.length && same; i++)
        same = sameType(have[i], wanted[i]);
      if (same)
        return m;
    }
    return null;
  }

  private static boolean sameType(JavaType a, JavaType b)
  {
    if (a == null || b == null)
      return a == b;
    String qa = a.getQualifiedName();
    String qb = b.getQualifiedName();
    if (qa.equals(qb))
      return true;
    // A name that could not be resolved is compared by its simple name.
    if (qa.indexOf('.') < 0 || qb.indexOf('.') < 0)
      return qa.substring(qa.lastIndexOf('.') + 1).equals(qb.substring(qb.lastIndexOf('.') + 1));
    return false;
  }

  public Collection<JavaField> getDeclaredFields()
  {
    return new ArrayList<JavaField>(getSourceFieldDeclarations());
  }

  public JavaField getDeclaredField(String name)
  {
    for (SourceFieldDeclaration f : getSourceFieldDeclarations())
    {
      if (name.equals(f.getName()))
        return f;
    }
    return null;
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent);
    int mods = _modifiers;
    if (_interface)
      mods &= ~Modifier.INTERFACE & ~Modifier.ABSTRACT;
    String m = Modifier.toString(mods);
    if (m.length() > 0)
      sb.append(m).append(' ');
    sb.append(_interface ? "interface " : "class ").append(_name);
    if (_typeParameters != null)
      sb.append(_typeParameters);
    if (_superclass != null)
      sb.append(" extends ").append(_superclass.getName());
    List interfaces = getSourceInterfaces();
    if (!interfaces.isEmpty())
    {
      sb.append(_interface ? " extends " : " implements ");
      renderList(interfaces, ", ", sb);
    }
    sb.append('\n').append(indent).append("{\n");
    String inner = indent + INDENT;
    boolean any = false;
    for (Object o : getChildren())
    {
      if (o instanceof SourceFieldDeclaration)
      {
        renderChild((SourceElement) o, sb, inner);
        sb.append('\n');
        any = true;
      }
    }
    for (Object o : getChildren())
    {
      if (o instanceof SourceFieldDeclaration)
        continue;
      if (any)
        sb.append('\n');
      renderChild((SourceElement) o, sb, inner);
      sb.append('\n');
      any = true;
    }
    sb.append(indent).append('}');
  }
}
