// Stand-in for the IDE's CSS lexer (the style sheet level). Token kinds, as the callers read them:
// 0 end of text, 1 '{', 2 '}', 17 white space, 18 comment, 28 @import rule, 29 @charset rule,
// 30 other at-rule, 31 @font-face rule, 32 @media rule, 33 @page rule, 55 @namespace rule,
// 100 rule set (selectors and declaration block). The rule lexers that extend this one lex inside
// one rule; there 3 is text of no other kind, written as it stands.
package oracle.javatools.parser.css;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.AbstractLexer;
import oracle.javatools.parser.LexerToken;

public class CSSLexer extends AbstractLexer
{
  protected static final int OTHER = 3;

  public int lex(LexerToken token)
  {
    ReadTextBuffer b = getTextBuffer();
    int len = length();
    int p = getPosition();
    if (p >= len)
      return set(token, 0, len, len);
    char c = b.getChar(p);
    if (Character.isWhitespace(c))
      return set(token, 17, p, skipSpace(b, p));
    if (startsWith(b, p, "/*"))
      return set(token, 18, p, skipComment(b, p));
    if (startsWith(b, p, "<!--"))
      return set(token, 18, p, p + 4);
    if (startsWith(b, p, "-->"))
      return set(token, 18, p, p + 3);
    if (c == '{')
      return set(token, 1, p, p + 1);
    if (c == '}')
      return set(token, 2, p, p + 1);
    if (c == '@')
      return set(token, atRuleKind(b, p), p, statementEnd(b, p));
    // A rule set: selectors, then the block; a '}' met first ends it (it closes an outer block).
    int i = p;
    while (i < len)
    {
      char d = b.getChar(i);
      if (d == '{')
        return set(token, 100, p, blockEnd(b, i));
      if (d == '}')
        break;
      i = skipOne(b, i);
    }
    return set(token, 100, p, i);
  }

  protected final int set(LexerToken token, int kind, int start, int end)
  {
    token.setToken(kind);
    token.setStartOffset(start);
    token.setEndOffset(end);
    moveTo(end);
    return kind;
  }

  // Moves on without the reset that setPosition does in the rule lexers.
  private void moveTo(int position)
  {
    super.setPosition(position);
  }

  protected final int length()
  {
    return getTextBuffer() == null ? 0 : getTextBuffer().getLength();
  }

  // The kind of the at-rule whose '@' is at p.
  protected static int atRuleKind(ReadTextBuffer b, int p)
  {
    String keyword = b.getString(p + 1, identEnd(b, p + 1) - (p + 1)).toLowerCase();
    switch (keyword)
    {
      case "import": return 28;
      case "charset": return 29;
      case "font-face": return 31;
      case "media": return 32;
      case "page": return 33;
      case "namespace": return 55;
      default: return 30;
    }
  }

  protected static boolean startsWith(ReadTextBuffer b, int p, String s)
  {
    if (p + s.length() > b.getLength())
      return false;
    for (int i = 0; i < s.length(); i++)
    {
      if (b.getChar(p + i) != s.charAt(i))
        return false;
    }
    return true;
  }

  protected static int skipSpace(ReadTextBuffer b, int p)
  {
    while (p < b.getLength() && Character.isWhitespace(b.getChar(p)))
      p++;
    return p;
  }

  // The offset after the comment at p (or the end of the text when it is not closed).
  protected static int skipComment(ReadTextBuffer b, int p)
  {
    for (int i = p + 2; i + 1 < b.getLength(); i++)
    {
      if (b.getChar(i) == '*' && b.getChar(i + 1) == '/')
        return i + 2;
    }
    return b.getLength();
  }

  // The offset after the string at p (or the end of the line or text when it is not closed).
  protected static int skipString(ReadTextBuffer b, int p)
  {
    char quote = b.getChar(p);
    int i = p + 1;
    while (i < b.getLength())
    {
      char c = b.getChar(i);
      if (c == '\\')
        i += 2;
      else if (c == quote)
        return i + 1;
      else if (c == '\n')
        return i;
      else
        i++;
    }
    return b.getLength();
  }

  // Past one character, or past a whole string or comment starting there.
  protected static int skipOne(ReadTextBuffer b, int p)
  {
    char c = b.getChar(p);
    if (c == '"' || c == '\'')
      return skipString(b, p);
    if (startsWith(b, p, "/*"))
      return skipComment(b, p);
    if (c == '\\')
      return Math.min(p + 2, b.getLength());
    return p + 1;
  }

  // The offset after the '}' matching the '{' at p (or the end of the text).
  protected static int blockEnd(ReadTextBuffer b, int p)
  {
    int depth = 0;
    int i = p;
    while (i < b.getLength())
    {
      char c = b.getChar(i);
      if (c == '{')
        depth++;
      else if (c == '}' && --depth == 0)
        return i + 1;
      i = skipOne(b, i);
    }
    return b.getLength();
  }

  // The end of the at-rule at p: after its ';', or after its block.
  protected static int statementEnd(ReadTextBuffer b, int p)
  {
    int i = p + 1;
    while (i < b.getLength())
    {
      char c = b.getChar(i);
      if (c == ';')
        return i + 1;
      if (c == '{')
        return blockEnd(b, i);
      if (c == '}')
        return i;
      i = skipOne(b, i);
    }
    return b.getLength();
  }

  protected static boolean isIdentChar(char c)
  {
    return Character.isLetterOrDigit(c) || c == '-' || c == '_' || c > 127;
  }

  protected static int identEnd(ReadTextBuffer b, int p)
  {
    int i = p;
    while (i < b.getLength())
    {
      char c = b.getChar(i);
      if (c == '\\')
        i = Math.min(i + 2, b.getLength());
      else if (isIdentChar(c))
        i++;
      else
        break;
    }
    return i;
  }

  // The offset after the url(...) at p.
  protected static int urlEnd(ReadTextBuffer b, int p)
  {
    int i = p + 4;
    while (i < b.getLength() && b.getChar(i) != ')')
      i = skipOne(b, i);
    return Math.min(i + 1, b.getLength());
  }

  protected static boolean isUrl(ReadTextBuffer b, int p)
  {
    return p + 4 <= b.getLength() && b.getString(p, 4).equalsIgnoreCase("url(");
  }
}
