// Stand-in for the IDE's XML tag lexer: splits the inside of a tag into tokens (0 end, 1 '<' or
// '</', 2 name, 3 '=', 4 quoted value, 5 '>' or '/>', 6 whitespace).
package oracle.bali.xml.dom.buffer.lexer;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.AbstractLexer;
import oracle.javatools.parser.LexerToken;

public class XMLTagLexer extends AbstractLexer
{
  public static final int TK_EOF = 0;
  public static final int TK_OPEN = 1;
  public static final int TK_NAME = 2;
  public static final int TK_EQUALS = 3;
  public static final int TK_VALUE = 4;
  public static final int TK_CLOSE = 5;
  public static final int TK_WHITESPACE = 6;

  public XMLTagLexer()
  {
  }

  public int lex(LexerToken token)
  {
    ReadTextBuffer buffer = getTextBuffer();
    int length = (buffer == null) ? 0 : buffer.getLength();
    int start = getPosition();
    if (start >= length)
      return _set(token, TK_EOF, length, length);
    char c = buffer.getChar(start);
    if (c == '<')
      return _set(token, TK_OPEN, start, (start + 1 < length && buffer.getChar(start + 1) == '/') ? start + 2 : start + 1);
    if (c == '>')
      return _set(token, TK_CLOSE, start, start + 1);
    if (c == '/' && start + 1 < length && buffer.getChar(start + 1) == '>')
      return _set(token, TK_CLOSE, start, start + 2);
    if (c == '=')
      return _set(token, TK_EQUALS, start, start + 1);
    if (Character.isWhitespace(c))
    {
      int end = start;
      while (end < length && Character.isWhitespace(buffer.getChar(end)))
        end++;
      return _set(token, TK_WHITESPACE, start, end);
    }
    if (c == '"' || c == '\'')
    {
      int end = start + 1;
      while (end < length && buffer.getChar(end) != c)
        end++;
      return _set(token, TK_VALUE, start, Math.min(length, end + 1));
    }
    int end = start;
    while (end < length)
    {
      char d = buffer.getChar(end);
      if (Character.isWhitespace(d) || d == '=' || d == '>' || d == '<' || d == '"' || d == '\'' ||
          (d == '/' && end + 1 < length && buffer.getChar(end + 1) == '>'))
        break;
      end++;
    }
    return _set(token, TK_NAME, start, Math.max(end, start + 1));
  }

  private int _set(LexerToken token, int kind, int start, int end)
  {
    token.setToken(kind);
    token.setStartOffset(start);
    token.setEndOffset(end);
    setPosition(end);
    return kind;
  }
}
