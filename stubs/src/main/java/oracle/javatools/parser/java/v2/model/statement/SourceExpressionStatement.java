// Stand-in for the IDE's expression statement.
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceExpressionStatement extends SourceElement
{
  public SourceExpressionStatement(SourceExpression expression)
  {
    super(KIND_EXPRESSION_STATEMENT);
    getChildren().add(expression);
  }

  public SourceExpression getExpression()
  {
    return (SourceExpression) getChildren().get(0);
  }

  protected void render(StringBuilder sb, String indent)
  {
    renderChild(getExpression(), sb, indent);
    sb.append(';');
  }
}
