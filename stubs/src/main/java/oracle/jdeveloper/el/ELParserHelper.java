// Stand-in for the IDE's EL parse helper: parses a text with the EL parser (com.sun.el.parser)
// and lists the property paths and the function or method calls its expressions hold, with the
// offsets of each name in the text.
package oracle.jdeveloper.el;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.el.parser.AstBracketSuffix;
import com.sun.el.parser.AstDotSuffix;
import com.sun.el.parser.AstFunction;
import com.sun.el.parser.AstIdentifier;
import com.sun.el.parser.AstMethodArguments;
import com.sun.el.parser.AstString;
import com.sun.el.parser.AstValue;
import com.sun.el.parser.ELParser;
import com.sun.el.parser.ParseException;
import com.sun.el.parser.TokenMgrError;

public class ELParserHelper
{
  private final String _text;
  private final int[] _lineStarts;
  private final List<com.sun.el.parser.Token> _tokens = new ArrayList<com.sun.el.parser.Token>();
  private int _cursor;
  private final List<Expression> _expressions = new ArrayList<Expression>();
  private final List<Expression> _methodExpressions = new ArrayList<Expression>();

  /** Parses the text (literal text with ${...} and #{...} expressions). */
  public ELParserHelper(String text) throws ParseException
  {
    _text = text;
    List<Integer> starts = new ArrayList<Integer>();
    starts.add(0);
    for (int i = 0; i < text.length(); i++)
    {
      if (text.charAt(i) == '\n')
      {
        starts.add(i + 1);
      }
    }
    _lineStarts = new int[starts.size()];
    for (int i = 0; i < _lineStarts.length; i++)
    {
      _lineStarts[i] = starts.get(i);
    }
    com.sun.el.parser.Node root = parse(text, _tokens);
    visit(root);
  }

  /** The property paths (identifiers with their . and ['...'] suffixes). */
  public List<? extends Expression> getExpressions()
  {
    return Collections.unmodifiableList(_expressions);
  }

  /** The function calls (prefix:name) and method calls (a.b(...)). */
  public List<? extends Expression> getMethodExpressions()
  {
    return Collections.unmodifiableList(_methodExpressions);
  }

  // parses with the EL parser and collects the tokens it read
  static com.sun.el.parser.Node parse(String text, List<com.sun.el.parser.Token> tokens)
    throws ParseException
  {
    ELParser parser = new ELParser(new StringReader(text));
    com.sun.el.parser.Token first = parser.token;
    com.sun.el.parser.Node root;
    try
    {
      root = parser.CompositeExpression();
    }
    catch (TokenMgrError e)
    {
      throw new ParseException(e.getMessage());
    }
    if (tokens != null)
    {
      for (com.sun.el.parser.Token t = first.next; t != null; t = t.next)
      {
        tokens.add(t);
      }
    }
    return root;
  }

  private void visit(com.sun.el.parser.Node node)
  {
    if (node instanceof AstValue)
    {
      Expression expression = new Expression();
      boolean method = false;
      boolean path = true;
      for (int i = 0; i < node.jjtGetNumChildren(); i++)
      {
        com.sun.el.parser.Node child = node.jjtGetChild(i);
        if (path && (child instanceof AstIdentifier || child instanceof AstDotSuffix))
        {
          expression._tokens.add(token(child.getImage()));
        }
        else if (path && child instanceof AstBracketSuffix && child.jjtGetNumChildren() == 1
                 && child.jjtGetChild(0) instanceof AstString)
        {
          expression._tokens.add(stringToken());
        }
        else
        {
          if (child instanceof AstMethodArguments)
          {
            method = true;
          }
          path = false;
          visit(child);
        }
      }
      if (!expression._tokens.isEmpty())
      {
        (method ? _methodExpressions : _expressions).add(expression);
      }
    }
    else if (node instanceof AstIdentifier)
    {
      Expression expression = new Expression();
      expression._tokens.add(token(node.getImage()));
      _expressions.add(expression);
    }
    else if (node instanceof AstFunction)
    {
      AstFunction function = (AstFunction) node;
      String prefix = function.getPrefix();
      Token start = prefix != null && prefix.length() > 0 ? token(prefix) : null;
      Token local = token(function.getLocalName());
      String name = function.getOutputName();
      int begin = start != null ? start._offsets._start : local._offsets._start;
      Expression expression = new Expression();
      expression._tokens.add(new Token(name, new Offsets(begin, local._offsets._end)));
      _methodExpressions.add(expression);
      for (int i = 0; i < node.jjtGetNumChildren(); i++)
      {
        visit(node.jjtGetChild(i));
      }
    }
    else
    {
      for (int i = 0; i < node.jjtGetNumChildren(); i++)
      {
        visit(node.jjtGetChild(i));
      }
    }
  }

  // the next parser token with that image, from the cursor on
  private Token token(String image)
  {
    for (int i = _cursor; i < _tokens.size(); i++)
    {
      com.sun.el.parser.Token t = _tokens.get(i);
      if (image != null && image.equals(t.image))
      {
        _cursor = i + 1;
        return new Token(image, offsets(t));
      }
    }
    return new Token(image, new Offsets(-1, -1));
  }

  // the next quoted string literal token, quotes kept
  private Token stringToken()
  {
    for (int i = _cursor; i < _tokens.size(); i++)
    {
      com.sun.el.parser.Token t = _tokens.get(i);
      if (t.image != null && t.image.length() >= 2
          && (t.image.charAt(0) == '\'' || t.image.charAt(0) == '"'))
      {
        _cursor = i + 1;
        return new Token(t.image, offsets(t));
      }
    }
    return new Token("", new Offsets(-1, -1));
  }

  private Offsets offsets(com.sun.el.parser.Token t)
  {
    int start = offset(t.beginLine, t.beginColumn);
    int end = offset(t.endLine, t.endColumn) + 1;
    return new Offsets(start, Math.min(end, _text.length()));
  }

  private int offset(int line, int column)
  {
    int index = Math.max(0, Math.min(line - 1, _lineStarts.length - 1));
    return _lineStarts[index] + column - 1;
  }

  /** One path or call of an expression: its names in order. */
  public static class Expression
  {
    private final List<Token> _tokens = new ArrayList<Token>();

    public List<? extends Token> getTokens()
    {
      return Collections.unmodifiableList(_tokens);
    }
  }

  /** One name of a path, as written (string literals keep their quotes). */
  public static class Token
  {
    private final String _tokenString;
    private final Offsets _offsets;

    Token(String tokenString, Offsets offsets)
    {
      _tokenString = tokenString;
      _offsets = offsets;
    }

    public String getTokenString()
    {
      return _tokenString;
    }

    public Offsets getOffsets()
    {
      return _offsets;
    }

    public String toString()
    {
      return _tokenString;
    }
  }

  /** Start (inclusive) and end (exclusive) offsets in the parsed text. */
  public static class Offsets
  {
    private final int _start;
    private final int _end;

    Offsets(int start, int end)
    {
      _start = start;
      _end = end;
    }

    public int getStart()
    {
      return _start;
    }

    public int getEnd()
    {
      return _end;
    }
  }
}
