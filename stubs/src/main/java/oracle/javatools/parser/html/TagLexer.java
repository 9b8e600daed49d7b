// Stand-in for the IDE's HTML tag lexer, lexing inside one tag. Token kinds: 0 end of the tag,
// 11 element name, 21 attribute name, 22 attribute value (with its quotes), 23 an embedded <% %>
// tag in an attribute's place, 24 one as an attribute value, 31 symbol.
package oracle.javatools.parser.html;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.AbstractLexer;
import oracle.javatools.parser.LexerToken;

public class TagLexer extends AbstractLexer
{
  private boolean _embeddedTags;
  private boolean _jsp;
  private boolean _slash;
  private boolean _skipSymbols;
  // Where the lexer is within the tag: before the element name, after it, after '=', or past '>'.
  private static final int BEFORE_NAME = 0;
  private static final int ATTRIBUTES = 1;
  private static final int VALUE = 2;
  private static final int DONE = 3;
  private int _state = BEFORE_NAME;

  public void setRecognizeEmbeddedTags(boolean b)
  {
    _embeddedTags = b;
  }

  public void setRecognizeJSP(boolean b)
  {
    _jsp = b;
  }

  public void setRecognizeSlash(boolean b)
  {
    _slash = b;
  }

  public void setSkipSymbols(boolean b)
  {
    _skipSymbols = b;
  }

  public void setPosition(int position)
  {
    super.setPosition(position);
    ReadTextBuffer b = getTextBuffer();
    _state = b != null && position < b.getLength() && b.getChar(position) == '<' ? BEFORE_NAME : ATTRIBUTES;
  }

  public void setTextBuffer(ReadTextBuffer buffer)
  {
    super.setTextBuffer(buffer);
    _state = BEFORE_NAME;
  }

  public int lex(LexerToken token)
  {
    ReadTextBuffer b = getTextBuffer();
    int len = b == null ? 0 : b.getLength();
    while (true)
    {
      int p = getPosition();
      while (p < len && Character.isWhitespace(b.getChar(p)))
        p++;
      if (p >= len || _state == DONE)
        return set(token, 0, p, p);
      char c = b.getChar(p);
      if (_embeddedTags && HTMLLexer.startsWith(b, p, "<%") && _state != BEFORE_NAME)
      {
        // An embedded <% %> tag: an attribute value after '=', else an attribute of its own.
        int end = p + 2;
        while (end < len && !HTMLLexer.startsWith(b, end, "%>"))
          end++;
        end = Math.min(end + 2, len);
        int kind = _state == VALUE ? 24 : 23;
        _state = ATTRIBUTES;
        return set(token, kind, p, end);
      }
      if (c == '"' || c == '\'')
      {
        int end = p + 1;
        while (end < len && b.getChar(end) != c)
          end++;
        end = Math.min(end + 1, len);
        _state = ATTRIBUTES;
        return set(token, 22, p, end);
      }
      if (isNameChar(c) && _state != VALUE)
      {
        int end = nameEnd(b, p);
        int kind = _state == BEFORE_NAME ? 11 : 21;
        _state = ATTRIBUTES;
        return set(token, kind, p, end);
      }
      if (_state == VALUE && c != '>')
      {
        int end = valueEnd(b, p);
        _state = ATTRIBUTES;
        return set(token, 22, p, end);
      }
      // A symbol: < / = > ? and anything else.
      if (c == '>')
        _state = DONE;
      else if (c == '=')
        _state = VALUE;
      if (_skipSymbols || (c == '/' && !_slash && _state != BEFORE_NAME))
      {
        setPosition0(p + 1);
        continue;
      }
      return set(token, 31, p, p + 1);
    }
  }

  // Moves past the name or value at the position and returns where it ends.
  public int skipNameOrValue(boolean value)
  {
    ReadTextBuffer b = getTextBuffer();
    int p = getPosition();
    int end = valueEnd(b, p);
    setPosition0(end);
    return end;
  }

  private int set(LexerToken token, int kind, int start, int end)
  {
    token.setToken(kind);
    token.setStartOffset(start);
    token.setEndOffset(end);
    setPosition0(end);
    return kind;
  }

  private void setPosition0(int position)
  {
    super.setPosition(position);
  }

  private static boolean isNameChar(char c)
  {
    return Character.isLetterOrDigit(c) || c == '_' || c == ':' || c == '-' || c == '.';
  }

  private static int nameEnd(ReadTextBuffer b, int p)
  {
    int end = p;
    while (end < b.getLength() && isNameChar(b.getChar(end)))
      end++;
    return end;
  }

  // An unquoted value runs to white space or the end of the tag.
  private static int valueEnd(ReadTextBuffer b, int p)
  {
    int end = p;
    while (end < b.getLength())
    {
      char c = b.getChar(end);
      if (Character.isWhitespace(c) || c == '>')
        break;
      end++;
    }
    if (end > b.getLength())
      throw new IndexOutOfBoundsException(String.valueOf(end));
    return end;
  }
}
