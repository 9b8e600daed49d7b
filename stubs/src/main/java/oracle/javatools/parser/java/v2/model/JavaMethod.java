// Stand-in for the IDE's Java method.
package oracle.javatools.parser.java.v2.model;

import java.util.List;

public interface JavaMethod
{
  String getName();

  int getModifiers();

  boolean isPublic();

  boolean isVarargs();

  JavaType getReturnType();

  JavaType[] getParameterTypes();

  List<JavaVariable> getParameters();

  boolean isSourceElement();

  SourceElement getSourceElement();
}
