// Stand-in for the IDE's dot (member reference) expression.
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceHasName;

public class SourceDotExpression extends SourceExpression implements SourceHasName
{
  private final String _name;

  public SourceDotExpression(SourceExpression lhs, String name)
  {
    super(0, null, null, lhs);
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent);
    if (getFirstOperand() != null)
    {
      renderChild(getFirstOperand(), sb, "");
      sb.append('.');
    }
    sb.append(_name);
  }
}
