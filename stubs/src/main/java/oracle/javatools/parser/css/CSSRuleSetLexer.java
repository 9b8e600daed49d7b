// Stand-in for the IDE's CSS rule set lexer, from the start of a rule set. Token kinds: 0 end of the
// rule set, 6 ',', 7 '.', 17 white space around the selectors, 18 comment, 27 '#' and a name,
// 202 identifier, 299 the declaration block, 3 other selector text (white space between selector
// parts included).
package oracle.javatools.parser.css;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.LexerToken;

public class CSSRuleSetLexer extends CSSLexer
{
  private boolean _done;

  public void setPosition(int position)
  {
    super.setPosition(position);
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
    {
      int end = skipSpace(b, p);
      // Between two selector parts, white space is a combinator and is kept.
      boolean between = p > 0 && end < len && !isSeparator(b.getChar(p - 1)) && !isSeparator(b.getChar(end))
        && !startsWith(b, end, "/*");
      return set(token, between ? OTHER : 17, p, end);
    }
    if (startsWith(b, p, "/*"))
      return set(token, 18, p, skipComment(b, p));
    if (c == '{')
    {
      int end = blockEnd(b, p);
      _done = true;
      return set(token, 299, p, end);
    }
    if (c == ',')
      return set(token, 6, p, p + 1);
    if (c == '.')
      return set(token, 7, p, p + 1);
    if (c == '#' && p + 1 < len && isIdentChar(b.getChar(p + 1)))
      return set(token, 27, p, identEnd(b, p + 1));
    if (isIdentChar(c) || c == '\\')
      return set(token, 202, p, identEnd(b, p));
    if (c == '}' || c == ';')
    {
      _done = true;
      return set(token, 0, p, p);
    }
    return set(token, OTHER, p, skipOne(b, p));
  }

  private static boolean isSeparator(char c)
  {
    return c == ',' || c == '{' || c == '}' || c == ';' || c == '>' || c == '+' || c == '~';
  }
}
