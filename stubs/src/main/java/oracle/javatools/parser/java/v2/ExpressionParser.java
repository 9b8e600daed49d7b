// Stand-in for the IDE's Java expression parser: it reads the longest expression at the start of a text.
package oracle.javatools.parser.java.v2;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.javatools.parser.java.v2.model.SourceHasType;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.scanner.JavaLexer;

final class ExpressionParser
{
  /** The operator codes of the expressions read. */
  static final int OP_BINARY = 1;
  static final int OP_CAST = 2;
  static final int OP_CONDITIONAL = 3;
  static final int OP_LIST = 4;
  static final int OP_ASSIGN = 6;
  static final int OP_BITNOT = 9;
  static final int OP_ARRAYREF = 16;
  static final int OP_DOTREF = 19;
  static final int OP_INVOKE = 24;
  static final int OP_LITERAL = 27;
  static final int OP_NEGATE = 37;
  static final int OP_PAREN = 38;
  static final int OP_NEWOBJECT = 40;
  static final int OP_NOT = 41;
  static final int OP_POSITIVE = 44;
  static final int OP_PREINC = 45;
  static final int OP_PREDEC = 46;
  static final int OP_POSTDEC = 47;
  static final int OP_POSTINC = 48;
  static final int OP_SIMPLENAME = 53;

  private static final String BINARY = " = += -= *= /= %= &= |= ^= <<= >>= >>>= || && | ^ & == != < > <= >= instanceof << >> >>> + - * / % ";
  private static final String PRIMITIVES = " boolean byte char short int long float double ";

  private final String _text;
  private final List<int[]> _tokens = new ArrayList<int[]>();
  private int _next;

  private ExpressionParser(String text)
  {
    _text = text;
    JavaLexer lexer = new JavaLexer();
    lexer.setTextBuffer(TextBufferFactory.createReadTextBuffer(text));
    lexer.setSkipComments(true);
    LexerToken t = lexer.createLexerToken();
    while (lexer.lex(t) != JavaLexer.TK_EOF)
      _tokens.add(new int[] { t.getToken(), t.getStartOffset(), t.getEndOffset() });
  }

  /**
   * The longest expression at the start of the text, its operands the expressions it is made of;
   * null when the text starts with none. An expression that takes the whole text keeps the text.
   */
  static SourceExpression parse(String text)
  {
    ExpressionParser parser = new ExpressionParser(text);
    SourceExpression e = parser.expression();
    if (e == null)
      return null;
    String rest = text.substring(parser.end()).trim();
    if (rest.isEmpty() || rest.equals(";"))
      return parser.node(e.getOperatorCode(), text, e instanceof SourceHasName ? ((SourceHasName) e).getName() : null,
                         e instanceof SourceHasType ? ((SourceHasType) e).getSourceType() : null, operands(e));
    return e;
  }

  private static SourceExpression[] operands(SourceExpression e)
  {
    SourceExpression[] result = new SourceExpression[e.getOperandCount()];
    for (int i = 0; i < result.length; i++)
      result[i] = e.getOperandAt(i);
    return result;
  }

  private int end()
  {
    return _next == 0 ? 0 : _tokens.get(_next - 1)[2];
  }

  private String word(int i)
  {
    return i < _tokens.size() ? _text.substring(_tokens.get(i)[1], _tokens.get(i)[2]) : "";
  }

  private int kind(int i)
  {
    return i < _tokens.size() ? _tokens.get(i)[0] : JavaLexer.TK_EOF;
  }

  private boolean at(String s)
  {
    return kind(_next) != JavaLexer.TK_STRING && word(_next).equals(s);
  }

  private SourceExpression node(int op, int start, String name, SourceTypeReference type, SourceExpression... operands)
  {
    return node(op, _text.substring(_tokens.get(start)[1], end()), name, type, operands);
  }

  private SourceExpression node(int op, String text, String name, SourceTypeReference type, SourceExpression... operands)
  {
    return new Expression(op, text, name, type, operands);
  }

  // expression: unary (binary-operator unary)* [? expression : expression]
  private SourceExpression expression()
  {
    int start = _next;
    SourceExpression e = unary();
    while (e != null && kind(_next) != JavaLexer.TK_STRING && BINARY.contains(" " + word(_next) + " "))
    {
      int mark = _next;
      int op = word(_next).equals("=") ? OP_ASSIGN : OP_BINARY;
      _next++;
      SourceExpression rhs = unary();
      if (rhs == null)
      {
        _next = mark;
        break;
      }
      e = node(op, start, null, null, e, rhs);
    }
    if (e != null && at("?"))
    {
      int mark = _next++;
      SourceExpression then = expression();
      if (then != null && at(":"))
      {
        _next++;
        SourceExpression otherwise = expression();
        if (otherwise != null)
          return node(OP_CONDITIONAL, start, null, null, e, then, otherwise);
      }
      _next = mark;
    }
    return e;
  }

  private SourceExpression unary()
  {
    int start = _next;
    String[] prefixes = { "++", "--", "-", "+", "!", "~" };
    int[] codes = { OP_PREINC, OP_PREDEC, OP_NEGATE, OP_POSITIVE, OP_NOT, OP_BITNOT };
    for (int i = 0; i < prefixes.length; i++)
    {
      if (at(prefixes[i]))
      {
        _next++;
        SourceExpression operand = unary();
        if (operand == null)
        {
          _next = start;
          return null;
        }
        return node(codes[i], start, null, null, operand);
      }
    }
    if (at("("))
    {
      // a cast: a type in parentheses before an operand
      _next++;
      String type = type();
      if (type != null && at(")") && (kind(_next + 1) != JavaLexer.TK_OPERATOR || word(_next + 1).equals("(")
                                      || word(_next + 1).equals("!") || word(_next + 1).equals("~")))
      {
        _next++;
        SourceExpression operand = unary();
        if (operand != null)
          return node(OP_CAST, start, null, new SourceTypeReference(type), operand);
      }
      _next = start;
    }
    return postfix();
  }

  // A (possibly qualified, parameterized or array) type name at the position, or null (position kept).
  private String type()
  {
    int start = _next;
    if (kind(_next) != JavaLexer.TK_IDENTIFIER && !PRIMITIVES.contains(" " + word(_next) + " "))
      return null;
    _next++;
    while (at(".") && kind(_next + 1) == JavaLexer.TK_IDENTIFIER)
      _next += 2;
    if (at("<"))
    {
      int depth = 0;
      do
      {
        String w = word(_next);
        depth += w.equals("<") ? 1 : w.equals(">") ? -1 : w.equals(">>") ? -2 : w.equals(">>>") ? -3 : 0;
        _next++;
      }
      while (depth > 0 && _next < _tokens.size());
      if (depth != 0)
      {
        _next = start;
        return null;
      }
    }
    while (at("[") && word(_next + 1).equals("]"))
      _next += 2;
    return _text.substring(_tokens.get(start)[1], end());
  }

  private SourceExpression postfix()
  {
    int start = _next;
    SourceExpression e = primary();
    while (e != null)
    {
      int mark = _next;
      if (at(".") && kind(_next + 1) == JavaLexer.TK_IDENTIFIER)
      {
        _next++;
        String name = word(_next++);
        if (at("("))
        {
          SourceExpression args = arguments("(", ")");
          if (args == null)
          {
            _next = mark;
            break;
          }
          e = node(OP_INVOKE, start, name, null, e, args);
        }
        else
          e = node(OP_DOTREF, start, name, null, e);
      }
      else if (at("["))
      {
        SourceExpression index = arguments("[", "]");
        if (index == null || index.getOperandCount() != 1)
        {
          _next = mark;
          break;
        }
        e = node(OP_ARRAYREF, start, null, null, e, index);
      }
      else if (at("++") || at("--"))
      {
        int op = at("++") ? OP_POSTINC : OP_POSTDEC;
        _next++;
        e = node(op, start, null, null, e);
      }
      else
        break;
    }
    return e;
  }

  // open (expression (, expression)*)? close, as a list expression; null (position kept) when not so
  private SourceExpression arguments(String open, String close)
  {
    int start = _next;
    _next++;
    List<SourceExpression> items = new ArrayList<SourceExpression>();
    if (!at(close))
    {
      while (true)
      {
        SourceExpression item = expression();
        if (item == null)
        {
          _next = start;
          return null;
        }
        items.add(item);
        if (!at(","))
          break;
        _next++;
      }
    }
    if (!at(close))
    {
      _next = start;
      return null;
    }
    _next++;
    return node(OP_LIST, start, null, null, items.toArray(new SourceExpression[items.size()]));
  }

  private SourceExpression primary()
  {
    int start = _next;
    int kind = kind(_next);
    String w = word(_next);
    if (kind == JavaLexer.TK_IDENTIFIER || kind == JavaLexer.TK_THIS)
    {
      _next++;
      if (kind == JavaLexer.TK_IDENTIFIER && at("("))
      {
        SourceExpression args = arguments("(", ")");
        if (args != null)
          return node(OP_INVOKE, start, w, null, args);
      }
      return node(OP_SIMPLENAME, start, w, null);
    }
    if (kind == JavaLexer.TK_NUMBER || kind == JavaLexer.TK_STRING || w.equals("true") || w.equals("false")
        || w.equals("null"))
    {
      _next++;
      return node(OP_LITERAL, start, null, null);
    }
    if (w.equals("("))
    {
      _next++;
      SourceExpression inner = expression();
      if (inner != null && at(")"))
      {
        _next++;
        return node(OP_PAREN, start, null, null, inner);
      }
      _next = start;
      return null;
    }
    if (w.equals("new"))
    {
      _next++;
      String type = type();
      SourceExpression args = type != null && (at("(") || at("[")) ? arguments(at("(") ? "(" : "[", at("(") ? ")" : "]") : null;
      if (args != null)
        return node(OP_NEWOBJECT, start, null, new SourceTypeReference(type), args);
      _next = start;
    }
    return null;
  }

  /** An expression read from the text: its operator, text, name (a name, member or method) and type. */
  private static final class Expression extends SourceExpression implements SourceHasName, SourceHasType
  {
    private final String _name;
    private final SourceTypeReference _type;

    Expression(int op, String text, String name, SourceTypeReference type, SourceExpression... operands)
    {
      super(op, null, text, operands);
      _name = name;
      _type = type;
    }

    public String getName()
    {
      return _name;
    }

    public SourceTypeReference getSourceType()
    {
      return _type;
    }
  }
}
