// Stand-in for the IDE's source field declaration.
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class SourceFieldDeclaration extends SourceVariable implements JavaField
{
  private int _modifiers;

  public SourceFieldDeclaration(SourceTypeReference type, String name, SourceExpression initializer)
  {
    super(KIND_FIELD, type, name, initializer);
  }

  public int getModifiers()
  {
    return _modifiers;
  }

  public void setModifiers(int modifiers)
  {
    _modifiers = modifiers;
  }

  public SourceElement getSourceElement()
  {
    return this;
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent);
    String m = Modifier.toString(_modifiers);
    if (m.length() > 0)
      sb.append(m).append(' ');
    super.render(sb, "");
    sb.append(';');
  }
}
