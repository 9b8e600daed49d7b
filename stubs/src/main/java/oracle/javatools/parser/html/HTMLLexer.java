// Stand-in for the IDE's HTML document lexer. Token kinds: 0 end of text, 11 tag (with the
// embedded <% %> tags inside it when they are recognized), 12 comment,
// 13 script element (start tag to end tag), 14 style element, 15 text, 16 document type,
// 17 processing instruction; when JSP is recognized also 21 directive (<%@ %>), 22 scriptlet
// (<% %>), 23 declaration (<%! %>), 24 expression (<%= %>), 25 JSP comment (<%-- --%>).
package oracle.javatools.parser.html;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.AbstractLexer;
import oracle.javatools.parser.LexerToken;

public class HTMLLexer extends AbstractLexer
{
  private boolean _embeddedTags;
  private boolean _jsp;
  private boolean _scripts;
  private boolean _styles;
  private int _caret = -1;

  public void setRecognizeEmbeddedTags(boolean b)
  {
    _embeddedTags = b;
  }

  public void setRecognizeJSP(boolean b)
  {
    _jsp = b;
  }

  public void setRecognizeScripts(boolean b)
  {
    _scripts = b;
  }

  public void setRecognizeStyles(boolean b)
  {
    _styles = b;
  }

  public void setCaretPosition(int caret)
  {
    _caret = caret;
  }

  public int lex(LexerToken token)
  {
    while (true)
    {
      int kind = next(token);
      if (kind != 12 || !getSkipComments())
        return kind;
    }
  }

  private int next(LexerToken token)
  {
    ReadTextBuffer b = getTextBuffer();
    int len = b == null ? 0 : b.getLength();
    int p = Math.min(getPosition(), len);
    int kind;
    int end;
    if (p >= len)
    {
      kind = 0;
      end = len;
    }
    else if (_jsp && startsWith(b, p, "<%"))
    {
      if (startsWith(b, p, "<%--"))
      {
        kind = 25;
        end = find(b, p + 4, "--%>", true);
      }
      else
      {
        char c = p + 2 < len ? b.getChar(p + 2) : 0;
        kind = c == '@' ? 21 : c == '!' ? 23 : c == '=' ? 24 : 22;
        end = find(b, p + 2, "%>", true);
      }
    }
    else if (b.getChar(p) == '<' && startsWith(b, p, "<!--"))
    {
      kind = 12;
      end = find(b, p + 4, "-->", true);
    }
    else if (b.getChar(p) == '<' && startsWithIgnoreCase(b, p, "<!doctype"))
    {
      kind = 16;
      end = tagEnd(b, p);
    }
    else if (b.getChar(p) == '<' && startsWith(b, p, "<?"))
    {
      kind = 17;
      end = find(b, p + 2, "?>", true);
    }
    else if (isTagStart(b, p))
    {
      kind = 11;
      end = tagEnd(b, p, _embeddedTags);
      String name = tagName(b, p);
      if (_scripts && "script".equals(name))
      {
        kind = 13;
        end = find(b, end, "</script>", false);
      }
      else if (_styles && "style".equals(name))
      {
        kind = 14;
        end = find(b, end, "</style>", false);
      }
    }
    else
    {
      kind = 15;
      end = p + 1;
      while (end < len && !(b.getChar(end) == '<' && (isTagStart(b, end) || startsWith(b, end, "<!")
                                                      || startsWith(b, end, "<?")
                                                      || (_jsp && startsWith(b, end, "<%")))))
        end++;
    }
    token.setToken(kind);
    token.setStartOffset(p);
    token.setEndOffset(end);
    setPosition(end);
    return kind;
  }

  static boolean startsWith(ReadTextBuffer b, int p, String s)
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

  private static boolean startsWithIgnoreCase(ReadTextBuffer b, int p, String s)
  {
    if (p + s.length() > b.getLength())
      return false;
    for (int i = 0; i < s.length(); i++)
    {
      if (Character.toLowerCase(b.getChar(p + i)) != s.charAt(i))
        return false;
    }
    return true;
  }

  // The offset after the text searched for (case ignored unless exact), or the end of the text.
  private static int find(ReadTextBuffer b, int from, String s, boolean exact)
  {
    for (int i = from; i + s.length() <= b.getLength(); i++)
    {
      if (exact ? startsWith(b, i, s) : startsWithIgnoreCase(b, i, s))
        return i + s.length();
    }
    return b.getLength();
  }

  private static boolean isTagStart(ReadTextBuffer b, int p)
  {
    if (b.getChar(p) != '<' || p + 1 >= b.getLength())
      return false;
    char c = b.getChar(p + 1);
    if (c == '/' && p + 2 < b.getLength())
      c = b.getChar(p + 2);
    return Character.isLetter(c) || c == '_' || c == ':';
  }

  static int tagEnd(ReadTextBuffer b, int p)
  {
    return tagEnd(b, p, false);
  }

  // The offset after the '>' closing the tag at p (quoted values skipped, and embedded <% %> tags
  // when they are recognized), or the end of the text.
  static int tagEnd(ReadTextBuffer b, int p, boolean embeddedTags)
  {
    int len = b.getLength();
    char quote = 0;
    for (int i = p + 1; i < len; i++)
    {
      char c = b.getChar(i);
      if (embeddedTags && startsWith(b, i, "<%"))
        i = find(b, i + 2, "%>", true) - 1;
      else if (quote != 0)
      {
        if (c == quote)
          quote = 0;
      }
      else if (c == '"' || c == '\'')
        quote = c;
      else if (c == '>')
        return i + 1;
      else if (c == '<')
        return i;
    }
    return len;
  }

  // The lower-case name of a start tag at p, or null for an end tag.
  private static String tagName(ReadTextBuffer b, int p)
  {
    int i = p + 1;
    if (i < b.getLength() && b.getChar(i) == '/')
      return null;
    StringBuilder sb = new StringBuilder();
    while (i < b.getLength() && (Character.isLetterOrDigit(b.getChar(i)) || b.getChar(i) == ':'
                                 || b.getChar(i) == '-' || b.getChar(i) == '_'))
      sb.append(Character.toLowerCase(b.getChar(i++)));
    return sb.toString();
  }
}
