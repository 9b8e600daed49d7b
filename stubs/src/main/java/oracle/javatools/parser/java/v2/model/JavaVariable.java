// Stand-in for the IDE's Java variable.
package oracle.javatools.parser.java.v2.model;

public interface JavaVariable
{
  String getName();

  JavaType getResolvedType();
}
