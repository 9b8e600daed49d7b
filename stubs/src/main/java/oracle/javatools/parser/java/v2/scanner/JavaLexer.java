// Stand-in for the IDE's Java lexer: it reads the Java (or script) text of its buffer token by token.
package oracle.javatools.parser.java.v2.scanner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.parser.AbstractLexer;
import oracle.javatools.parser.LexerToken;

public class JavaLexer extends AbstractLexer
{
  /** The token kinds: 0 is the end of the text. */
  public static final int TK_EOF = 0;
  public static final int TK_OPERATOR = 1;
  public static final int TK_NUMBER = 2;
  public static final int TK_STRING = 3;
  public static final int TK_IDENTIFIER = 4;
  public static final int TK_KEYWORD = 5;
  public static final int TK_COMMENT = 6;
  public static final int TK_THIS = 136;

  private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const", "continue",
    "default", "do", "double", "else", "enum", "extends", "false", "final", "finally", "float", "for", "goto",
    "if", "implements", "import", "instanceof", "int", "interface", "long", "native", "new", "null", "package",
    "private", "protected", "public", "return", "short", "static", "strictfp", "super", "switch",
    "synchronized", "throw", "throws", "transient", "true", "try", "void", "volatile", "while"));

  private static final String[] OPERATORS = { ">>>=", "<<=", ">>=", ">>>", "...", "==", "!=", "<=", ">=", "&&",
    "||", "++", "--", "+=", "-=", "*=", "/=", "%=", "&=", "|=", "^=", "<<", ">>", "->", "::" };

  /** The next token from the position on (white space skipped, comments too when so set). */
  public int lex(LexerToken token)
  {
    ReadTextBuffer tb = getTextBuffer();
    int length = tb == null ? 0 : tb.getLength();
    int p = getPosition();
    while (true)
    {
      while (p < length && Character.isWhitespace(tb.getChar(p)))
        p++;
      int start = p;
      int kind;
      if (p >= length)
      {
        kind = TK_EOF;
        p = length;
      }
      else
      {
        char c = tb.getChar(p);
        char next = p + 1 < length ? tb.getChar(p + 1) : 0;
        if (c == '/' && (next == '/' || next == '*'))
        {
          kind = TK_COMMENT;
          if (next == '/')
          {
            while (p < length && tb.getChar(p) != '\n')
              p++;
          }
          else
          {
            p += 2;
            while (p < length && !(tb.getChar(p) == '*' && p + 1 < length && tb.getChar(p + 1) == '/'))
              p++;
            p = Math.min(length, p + 2);
          }
        }
        else if (Character.isJavaIdentifierStart(c))
        {
          while (p < length && Character.isJavaIdentifierPart(tb.getChar(p)))
            p++;
          String word = tb.getString(start, p - start);
          kind = word.equals("this") ? TK_THIS : KEYWORDS.contains(word) ? TK_KEYWORD : TK_IDENTIFIER;
        }
        else if (Character.isDigit(c) || (c == '.' && Character.isDigit(next)))
        {
          kind = TK_NUMBER;
          while (p < length && (Character.isLetterOrDigit(tb.getChar(p)) || tb.getChar(p) == '.' || tb.getChar(p) == '_'
                                || ((tb.getChar(p) == '+' || tb.getChar(p) == '-')
                                    && "eEpP".indexOf(tb.getChar(p - 1)) >= 0)))
            p++;
        }
        else if (c == '"' || c == '\'' || c == '`')
        {
          kind = TK_STRING;
          p++;
          while (p < length && tb.getChar(p) != c && tb.getChar(p) != '\n')
            p += tb.getChar(p) == '\\' ? 2 : 1;
          p = Math.min(length, p + 1);
        }
        else
        {
          kind = TK_OPERATOR;
          p++;
          for (String op : OPERATORS)
          {
            if (start + op.length() <= length && tb.getString(start, op.length()).equals(op))
            {
              p = start + op.length();
              break;
            }
          }
        }
      }
      setPosition(p);
      if (kind == TK_COMMENT && getSkipComments())
        continue;
      token.setToken(kind);
      token.setStartOffset(start);
      token.setEndOffset(p);
      return kind;
    }
  }
}
