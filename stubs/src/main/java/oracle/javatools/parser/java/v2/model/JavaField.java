// Stand-in for the IDE's Java field.
package oracle.javatools.parser.java.v2.model;

public interface JavaField
{
  String getName();

  SourceElement getSourceElement();
}
