// Stand-in for the IDE's Java class.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.Collection;

public interface JavaClass extends JavaType
{
  URL getURL();

  SourceElement getSourceElement();

  boolean isPublic();

  int getModifiers();

  Collection<JavaClass> getInterfaces();

  Collection<JavaMethod> getMethods();

  Collection<JavaMethod> getMethods(String name);

  JavaMethod getMethod(String name, JavaType[] parameterTypes);

  Collection<JavaMethod> getDeclaredMethods();

  Collection<JavaMethod> getDeclaredMethods(String name);

  JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes);

  Collection<JavaField> getDeclaredFields();

  JavaField getDeclaredField(String name);

  // The class as the JDK's reflection sees it (for classes on the class path).
  static JavaClass forClass(Class<?> c)
  {
    return c == null ? null : new ReflectedClass(c);
  }

  // The class of that name on the class path (the context loader's), or null.
  static JavaClass forName(String qualifiedName)
  {
    return forClass(ReflectedClass.load(qualifiedName));
  }
}
