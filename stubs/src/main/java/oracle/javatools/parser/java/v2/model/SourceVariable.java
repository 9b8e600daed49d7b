// Stand-in for the IDE's source variable.
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceVariable extends SourceElement implements JavaVariable, SourceHasName, SourceHasType
{
  private SourceTypeReference _type;
  private String _name;
  private SourceExpression _initializer;

  protected SourceVariable(int kind, SourceTypeReference type, String name, SourceExpression initializer)
  {
    super(kind);
    _type = type;
    _name = name;
    _initializer = initializer;
    setParent(type, this);
    setParent(initializer, this);
  }

  public String getName()
  {
    return _name;
  }

  public SourceTypeReference getSourceType()
  {
    return _type;
  }

  public JavaType getResolvedType()
  {
    return _type;
  }

  public SourceExpression getInitializer()
  {
    return _initializer;
  }

  public void setInitializer(SourceExpression initializer)
  {
    _initializer = initializer;
    setParent(initializer, this);
  }

  public SourceElement[] getContainedElements()
  {
    return _initializer == null ? new SourceElement[0] : new SourceElement[] { _initializer };
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent).append(_type == null ? "" : _type.getName() + " ").append(_name);
    if (_initializer != null)
    {
      sb.append(" = ");
      renderChild(_initializer, sb, "");
    }
  }
}
