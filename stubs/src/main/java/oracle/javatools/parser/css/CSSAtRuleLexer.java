// Stand-in for the IDE's CSS at-rule lexer, from the '@'. Token kinds: 0 end of the rule, 6 ',',
// 8 ';', 17 white space, 18 comment, the rule's kind for its "@keyword" (as the style sheet lexer
// gives it), 20 identifier, 51 URI (url(...) or a string), the block (as the rule lexer's
// blockKind), 3 other text.
package oracle.javatools.parser.css;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.LexerToken;

public class CSSAtRuleLexer extends CSSLexer
{
  private boolean _done;

  public void setPosition(int position)
  {
    super.setPosition(position);
    _done = false;
  }

  // The kind of the rule's block; a block of an at-rule of no known kind is other text.
  protected int blockKind()
  {
    return OTHER;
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
    if (c == '@')
      return set(token, atRuleKind(b, p), p, identEnd(b, p + 1));
    if (c == ';')
    {
      _done = true;
      return set(token, 8, p, p + 1);
    }
    if (c == '{')
    {
      _done = true;
      return set(token, blockKind(), p, blockEnd(b, p));
    }
    if (c == '}')
    {
      _done = true;
      return set(token, 0, p, p);
    }
    if (c == ',')
      return set(token, 6, p, p + 1);
    if (c == '"' || c == '\'')
      return set(token, 51, p, skipString(b, p));
    if (isUrl(b, p))
      return set(token, 51, p, urlEnd(b, p));
    if (isIdentChar(c) || c == ':' || c == '\\')
      return set(token, 20, p, Math.max(identEnd(b, c == ':' ? p + 1 : p), p + 1));
    return set(token, OTHER, p, skipOne(b, p));
  }
}
