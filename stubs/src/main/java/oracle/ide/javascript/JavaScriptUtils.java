// Stand-in for the IDE's JavaScript helper methods.
package oracle.ide.javascript;

import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;

public class JavaScriptUtils
{
  /**
   * The offsets of the script inside an attribute's text (name="value" or just the quoted value),
   * the text starting at the given offset: {start, end} of the value between its quotes, or
   * {-1, -1} when there is no value.
   */
  public static int[] getAttrValueOffsets(String attrText, int offset)
  {
    int[] result = { -1, -1 };
    if (attrText == null)
    {
      return result;
    }
    int eq = attrText.indexOf('=');
    int from = eq >= 0 ? eq + 1 : 0;
    while (from < attrText.length() && Character.isWhitespace(attrText.charAt(from)))
    {
      from++;
    }
    if (from >= attrText.length())
    {
      return result;
    }
    char q = attrText.charAt(from);
    if (q == '"' || q == '\'')
    {
      int close = attrText.indexOf(q, from + 1);
      if (close < 0)
      {
        return result;
      }
      result[0] = offset + from + 1;
      result[1] = offset + close;
    }
    else if (eq >= 0)
    {
      int to = from;
      while (to < attrText.length() && !Character.isWhitespace(attrText.charAt(to)))
      {
        to++;
      }
      result[0] = offset + from;
      result[1] = offset + to;
    }
    return result;
  }

  /**
   * Whether the text between the offsets is whole JavaScript: not empty, brackets balanced and
   * in order, and no string or comment left open.
   */
  public static boolean isLogicalJavaScriptSelection(TextNode node, int start, int end)
  {
    if (node == null || end <= start)
    {
      return false;
    }
    String text;
    TextBuffer buffer = node.acquireTextBuffer();
    try
    {
      if (buffer == null || end > buffer.getLength())
      {
        return false;
      }
      text = buffer.getString(start, end - start);
    }
    finally
    {
      node.releaseTextBuffer();
    }
    return isBalanced(text);
  }

  static boolean isBalanced(String text)
  {
    if (text.trim().length() == 0)
    {
      return false;
    }
    StringBuilder stack = new StringBuilder();
    char quote = 0;
    boolean lineComment = false;
    boolean blockComment = false;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      char next = i + 1 < text.length() ? text.charAt(i + 1) : 0;
      if (lineComment)
      {
        if (c == '\n')
        {
          lineComment = false;
        }
      }
      else if (blockComment)
      {
        if (c == '*' && next == '/')
        {
          blockComment = false;
          i++;
        }
      }
      else if (quote != 0)
      {
        if (c == '\\')
        {
          i++;
        }
        else if (c == quote)
        {
          quote = 0;
        }
        else if (c == '\n' && quote != '`')
        {
          return false;
        }
      }
      else if (c == '/' && next == '/')
      {
        lineComment = true;
        i++;
      }
      else if (c == '/' && next == '*')
      {
        blockComment = true;
        i++;
      }
      else if (c == '"' || c == '\'' || c == '`')
      {
        quote = c;
      }
      else if (c == '{' || c == '(' || c == '[')
      {
        stack.append(c);
      }
      else if (c == '}' || c == ')' || c == ']')
      {
        if (stack.length() == 0)
        {
          return false;
        }
        char open = stack.charAt(stack.length() - 1);
        if ((c == '}' && open != '{') || (c == ')' && open != '(') || (c == ']' && open != '['))
        {
          return false;
        }
        stack.setLength(stack.length() - 1);
      }
    }
    return stack.length() == 0 && quote == 0 && !blockComment;
  }
}
