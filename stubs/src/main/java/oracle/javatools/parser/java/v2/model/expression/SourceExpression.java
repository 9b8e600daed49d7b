// Stand-in for the IDE's source expression.
package oracle.javatools.parser.java.v2.model.expression;

import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceElement;

public class SourceExpression extends SourceElement
{
  private final int _operator;
  private final String _operatorText;
  private final String _text;

  // An expression held as its source text, without operands.
  public SourceExpression(String text)
  {
    this(0, null, text);
  }

  // An operator expression; the operands are its children.
  public SourceExpression(int operatorCode, String operatorText, String text, SourceExpression... operands)
  {
    super(KIND_EXPRESSION);
    _operator = operatorCode;
    _operatorText = operatorText;
    String t = text == null ? null : text.trim();
    while (t != null && t.endsWith(";"))
      t = t.substring(0, t.length() - 1).trim();
    _text = t;
    for (SourceExpression e : operands)
      getChildren().add(e);
  }

  public int getOperatorCode()
  {
    return _operator;
  }

  public int getOperandCount()
  {
    return getChildren().size();
  }

  public SourceExpression getOperandAt(int i)
  {
    return (SourceExpression) getChildren().get(i);
  }

  public SourceExpression getFirstOperand()
  {
    return getOperandCount() > 0 ? getOperandAt(0) : null;
  }

  public SourceExpression getSecondOperand()
  {
    return getOperandCount() > 1 ? getOperandAt(1) : null;
  }

  protected void render(StringBuilder sb, String indent)
  {
    sb.append(indent);
    if (_text != null)
    {
      sb.append(_text);
      return;
    }
    List ops = getChildren();
    if (ops.size() == 2 && _operatorText != null)
    {
      renderChild((SourceElement) ops.get(0), sb, "");
      sb.append(' ').append(_operatorText).append(' ');
      renderChild((SourceElement) ops.get(1), sb, "");
    }
    else
      renderList(ops, " ", sb);
  }
}
