// Stand-in for the IDE's XML document lexer: splits XML text into markup-level tokens
// (0 end, 10 text, 11 tag, 12 comment, 13 doctype or other <! declaration, 14 XML declaration,
// 15 processing instruction, 16 CDATA section).
package oracle.bali.xml.dom.buffer.lexer;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.AbstractLexer;
import oracle.javatools.parser.LexerToken;

public class XMLLexer extends AbstractLexer
{
  public static final int TK_EOF = 0;
  public static final int TK_TEXT = 10;
  public static final int TK_TAG = 11;
  public static final int TK_COMMENT = 12;
  public static final int TK_DECLARATION = 13;
  public static final int TK_XML_DECLARATION = 14;
  public static final int TK_PI = 15;
  public static final int TK_CDATA = 16;

  public XMLLexer()
  {
  }

  public int lex(LexerToken token)
  {
    ReadTextBuffer buffer = getTextBuffer();
    int length = (buffer == null) ? 0 : buffer.getLength();
    int start = getPosition();
    if (start >= length)
      return _set(token, TK_EOF, length, length);
    if (buffer.getChar(start) != '<')
    {
      int end = start;
      while (end < length && buffer.getChar(end) != '<')
        end++;
      return _set(token, TK_TEXT, start, end);
    }
    if (_startsWith(buffer, start, "<!--"))
      return _set(token, TK_COMMENT, start, _find(buffer, start + 4, "-->"));
    if (_startsWith(buffer, start, "<![CDATA["))
      return _set(token, TK_CDATA, start, _find(buffer, start + 9, "]]>"));
    if (_startsWith(buffer, start, "<?xml") && start + 5 < length && Character.isWhitespace(buffer.getChar(start + 5)))
      return _set(token, TK_XML_DECLARATION, start, _find(buffer, start + 5, "?>"));
    if (_startsWith(buffer, start, "<?"))
      return _set(token, TK_PI, start, _find(buffer, start + 2, "?>"));
    if (_startsWith(buffer, start, "<!"))
      return _set(token, TK_DECLARATION, start, _tagEnd(buffer, start + 2, true));
    return _set(token, TK_TAG, start, _tagEnd(buffer, start + 1, false));
  }

  private int _set(LexerToken token, int kind, int start, int end)
  {
    token.setToken(kind);
    token.setStartOffset(start);
    token.setEndOffset(end);
    setPosition(end);
    return kind;
  }

  private static boolean _startsWith(ReadTextBuffer buffer, int offset, String s)
  {
    if (offset + s.length() > buffer.getLength())
      return false;
    for (int i = 0; i < s.length(); i++)
      if (buffer.getChar(offset + i) != s.charAt(i))
        return false;
    return true;
  }

  /** The offset just after the terminator, or the end of the text. */
  private static int _find(ReadTextBuffer buffer, int from, String terminator)
  {
    for (int i = from; i < buffer.getLength(); i++)
      if (_startsWith(buffer, i, terminator))
        return i + terminator.length();
    return buffer.getLength();
  }

  /** The offset just after the '>' closing a tag (quotes and, for declarations, brackets skipped). */
  private static int _tagEnd(ReadTextBuffer buffer, int from, boolean brackets)
  {
    char quote = 0;
    int depth = 0;
    for (int i = from; i < buffer.getLength(); i++)
    {
      char c = buffer.getChar(i);
      if (quote != 0)
      {
        if (c == quote)
          quote = 0;
      }
      else if (c == '"' || c == '\'')
        quote = c;
      else if (brackets && c == '[')
        depth++;
      else if (brackets && c == ']')
        depth--;
      else if (c == '>' && depth <= 0)
        return i + 1;
      else if (c == '<' && !brackets)
        return i;
    }
    return buffer.getLength();
  }
}
