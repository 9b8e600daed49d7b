// Stand-in for the IDE's source local variable (and parameter).
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceLocalVariable extends SourceVariable
{
  public SourceLocalVariable(SourceTypeReference type, String name, SourceExpression initializer)
  {
    super(KIND_LOCAL_VARIABLE, type, name, initializer);
  }
}
