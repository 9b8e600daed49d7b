// Stand-in for the IDE's simple name expression.
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceHasName;

public class SourceSimpleNameExpression extends SourceExpression implements SourceHasName
{
  private final String _name;

  public SourceSimpleNameExpression(String name)
  {
    super(name);
    _name = name;
  }

  public String getName()
  {
    return _name;
  }
}
