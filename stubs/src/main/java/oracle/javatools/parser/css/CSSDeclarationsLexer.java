// Stand-in for the IDE's CSS declarations lexer, from the '{' of a declaration block. Token kinds:
// 0 end of the block, 1 '{', 2 '}', 8 ';', 16 ':', 17 white space, 18 comment, 203 property name,
// 20 the value of a declaration (as written), 3 other text.
package oracle.javatools.parser.css;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.LexerToken;

public class CSSDeclarationsLexer extends CSSLexer
{
  private int _depth;
  private boolean _value;
  private boolean _done;

  public void setPosition(int position)
  {
    super.setPosition(position);
    _depth = 0;
    _value = false;
    _done = false;
  }

  public int lex(LexerToken token)
  {
    ReadTextBuffer b = getTextBuffer();
    int len = length();
    int p = getPosition();
    if (p >= len || _done)
      return set(token, 0, p, p);
    char c = b.getChar(p);
    if (Character.isWhitespace(c))
      return set(token, 17, p, skipSpace(b, p));
    if (startsWith(b, p, "/*"))
      return set(token, 18, p, skipComment(b, p));
    if (c == '{')
    {
      _depth++;
      return set(token, 1, p, p + 1);
    }
    if (c == '}')
    {
      if (--_depth <= 0)
        _done = true;
      _value = false;
      return set(token, 2, p, p + 1);
    }
    if (c == ';')
    {
      _value = false;
      return set(token, 8, p, p + 1);
    }
    if (c == ':' && !_value)
    {
      _value = true;
      return set(token, 16, p, p + 1);
    }
    if (_value)
    {
      // The value runs to the ';' or '}' that ends the declaration; trailing white space is left.
      int i = p;
      int last = p;
      while (i < len)
      {
        char d = b.getChar(i);
        if (d == ';' || d == '}')
          break;
        int next = skipOne(b, i);
        if (!Character.isWhitespace(d))
          last = next;
        i = next;
      }
      _value = false;
      return set(token, 20, p, Math.max(last, p + 1));
    }
    if (isIdentChar(c) || c == '*' || c == '\\')
      return set(token, 203, p, Math.max(identEnd(b, c == '*' ? p + 1 : p), p + 1));
    return set(token, OTHER, p, skipOne(b, p));
  }
}
