// Stand-in for the IDE's Java type.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaType
{
  JavaType[] EMPTY_ARRAY = new JavaType[0];

  String getName();

  String getQualifiedName();

  boolean isArray();

  JavaType getComponentType();

  JavaType getSuperclass();

  boolean hasActualTypeArguments();

  Collection<JavaType> getActualTypeArguments();

  boolean isAssignableFrom(JavaType type);
}
