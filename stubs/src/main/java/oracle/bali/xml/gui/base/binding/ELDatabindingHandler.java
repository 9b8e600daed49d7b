// Stand-in for the IDE's databinding handler of "${...}" expression values.
package oracle.bali.xml.gui.base.binding;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.DatabindingHandler;

import org.w3c.dom.Node;

public class ELDatabindingHandler implements DatabindingHandler
{
  public ELDatabindingHandler()
  {
  }

  /**
   * The character that opens an expression handled here (before its brace).
   */
  protected char getExpressionChar()
  {
    return '$';
  }

  private String getExpressionStart()
  {
    return getExpressionChar() + "{";
  }

  /**
   * Wraps the node's value in an expression, or unwraps it.
   */
  public void setDatabound(XmlContext context, XmlKey key, Node node, Node owner,
                           boolean databound)
  {
    if (node == null)
      return;
    String value = node.getNodeValue();
    boolean now = isDatabound(context, key, node, owner, value);
    if (databound && !now)
      node.setNodeValue(getExpressionStart() + (value == null ? "" : value) + "}");
    else if (!databound && now)
      node.setNodeValue(value.substring(getExpressionStart().length(), value.length() - 1));
  }

  public boolean isDatabound(XmlContext context, XmlKey key, Node node, Node owner, Object value)
  {
    if (!(value instanceof String))
      return false;
    String s = ((String)value).trim();
    return s.startsWith(getExpressionStart()) && s.endsWith("}");
  }

  /**
   * The expression of the tokens: their text joined, wrapped in the expression delimiters.
   */
  public String getDataboundExpression(XmlContext context, XmlKey key, Node node, Node owner,
                                       List tokens)
  {
    StringBuilder b = new StringBuilder(getExpressionStart());
    if (tokens != null)
    {
      for (Object t : tokens)
        b.append(t);
    }
    return b.append('}').toString();
  }

  /**
   * The body of the expression as one token (the whole text when it is not an expression).
   */
  public List parseExpression(XmlContext context, XmlKey key, Node node, Node owner, Object value)
  {
    List<String> tokens = new ArrayList<String>();
    if (value == null)
      return tokens;
    String s = value.toString().trim();
    if (isDatabound(context, key, node, owner, s))
      s = s.substring(getExpressionStart().length(), s.length() - 1);
    tokens.add(s);
    return tokens;
  }
}
