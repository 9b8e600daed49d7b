// Stand-in for the IDE's Java source element factory.
package oracle.javatools.parser.java.v2;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.expression.SourceDotExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceSimpleNameExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceExpressionStatement;

public class SourceFactory
{
  // Files

  public static SourceFile createFile(int kind)
  {
    return new SourceFile(new SourceFactory());
  }

  // A file model for the given URL, holding the parse of the file's text when the file exists.
  public static SourceFile createFile(URL url) throws IOException
  {
    SourceFile file = createFile(0);
    file.setURL(url);
    File f = toFile(url);
    if (f != null && f.isFile())
      file.setText(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    return file;
  }

  static File toFile(URL url)
  {
    if (url == null || !"file".equals(url.getProtocol()))
      return null;
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return new File(url.getPath());
    }
  }

  // Declarations

  public SourceImport createImport(String name)
  {
    boolean isStatic = false;
    String n = name.trim();
    if (n.startsWith("static "))
    {
      isStatic = true;
      n = n.substring(7).trim();
    }
    return new SourceImport(n, isStatic);
  }

  /**
   * The kind argument is ignored and the result is always a plain class (never an interface, enum
   * or annotation type), unlike the IDE's factory, which builds the declaration kind that is asked
   * for.
   */
  public SourceClass createClass(int kind, String name)
  {
    return new SourceClass(false, name);
  }

  public SourceTypeReference createType(String name)
  {
    return new SourceTypeReference(name);
  }

  // A primitive type by its code (4 is int).
  public SourceTypeReference createType(byte code)
  {
    String[] names = { "void", "boolean", "byte", "char", "int", "short", "long", "float", "double" };
    if (code < 0 || code >= names.length)
      throw new IllegalArgumentException("type code " + code);
    return new SourceTypeReference(names[code]);
  }

  public SourceFieldDeclaration createFieldDeclaration(SourceTypeReference type, String name)
  {
    return new SourceFieldDeclaration(type, name, null);
  }

  public SourceFieldDeclaration createFieldDeclaration(SourceTypeReference type, String name,
                                                       SourceExpression initializer)
  {
    return new SourceFieldDeclaration(type, name, initializer);
  }

  public SourceMethod createMethod(SourceTypeReference returnType, String name,
                                   SourceFormalParameterList parameters, SourceElement throwsClause,
                                   SourceBlock body)
  {
    return new SourceMethod(returnType, name, parameters, throwsClause, body);
  }

  public SourceFormalParameterList createFormalParameterList(SourceLocalVariable[] parameters)
  {
    return new SourceFormalParameterList(parameters);
  }

  public SourceLocalVariable createLocalVariable(SourceTypeReference type, String name)
  {
    return new SourceLocalVariable(type, name, null);
  }

  public SourceElement createThrowsClause(SourceTypeReference... types)
  {
    return new ListElement(", ", types);
  }

  // Blocks and statements

  public SourceBlock createBlock()
  {
    return new SourceBlock();
  }

  public SourceBlock createBlock(SourceElement[] elements)
  {
    return new SourceBlock(elements);
  }

  public SourceElement createBlockStatement(SourceBlock block)
  {
    return new Statement(null, null, block);
  }

  public SourceElement createComment(String text)
  {
    return new Comment(text);
  }

  public SourceElement createStatementFromText(String text)
  {
    String t = text.trim();
    if (!t.endsWith(";") && !t.endsWith("}"))
      t = t + ";";
    return new Text(t);
  }

  public SourceExpressionStatement createExpressionStatement(SourceExpression expression)
  {
    return new SourceExpressionStatement(expression);
  }

  public SourceElement createReturnStatement(SourceExpression expression)
  {
    return new Statement("return", ";", expression);
  }

  public SourceElement createLocalVariableDeclaration(SourceTypeReference type, String name,
                                                      SourceExpression initializer)
  {
    return new Statement(null, ";", new SourceLocalVariable(type, name, initializer));
  }

  public SourceElement createIfStatement(SourceExpression condition, SourceElement thenStatement)
  {
    return new If(condition, thenStatement, null);
  }

  public SourceElement createIfStatement(SourceExpression condition, SourceElement thenStatement,
                                         SourceElement elseStatement)
  {
    return new If(condition, thenStatement, elseStatement);
  }

  public SourceElement createTryCatchStatement(SourceElement tryStatement, SourceLocalVariable catchVariable,
                                               SourceElement catchStatement)
  {
    return new TryCatch(tryStatement, catchVariable, catchStatement);
  }

  // Expressions

  public SourceExpression createExpression(String text)
  {
    return new SourceExpression(text);
  }

  // The expression at the start of the text (the whole text when it is one expression).
  public SourceExpression createExpressionFromText(String text)
  {
    SourceExpression parsed = text == null ? null : ExpressionParser.parse(text);
    return parsed != null ? parsed : new SourceExpression(text);
  }

  public SourceSimpleNameExpression createSimpleNameExpression(String name)
  {
    return new SourceSimpleNameExpression(name);
  }

  public SourceDotExpression createDotReference(SourceExpression lhs, String name)
  {
    return new SourceDotExpression(lhs, name);
  }

  // An assignment; operator 6 is plain assignment.
  public SourceExpression createAssignment(int operator, SourceExpression lhs, SourceExpression rhs)
  {
    // Only plain assignment is supported and any other operator code throws, unlike the IDE's
    // factory, which also builds the compound assignment forms from their operator codes.
    if (operator != 6)
      throw new IllegalArgumentException("assignment operator " + operator);
    return new SourceExpression(operator, "=", null, lhs, rhs);
  }

  // Documentation comments

  public SourceDocComment createDocComment(String text)
  {
    return new SourceDocComment(text);
  }

  public SourceElement createDocTagName(String name)
  {
    return new Text(name);
  }

  public SourceElement createDocTextFragment(String text)
  {
    return new Text(text);
  }

  public SourceElement createDocDescription(SourceElement... fragments)
  {
    return new ListElement(" ", fragments);
  }

  public SourceElement createDocBlockTag(SourceElement name, SourceElement description)
  {
    return new ListElement(" ", name, description);
  }

  // Elements of no named type.

  private static class Text extends SourceElement
  {
    private final String _text;

    Text(String text)
    {
      super(KIND_TEXT);
      _text = text;
    }

    protected void render(StringBuilder sb, String indent)
    {
      sb.append(indent).append(_text);
    }
  }

  private static final class Comment extends SourceElement
  {
    private final String _text;

    Comment(String text)
    {
      super(KIND_COMMENT);
      _text = text;
    }

    protected void render(StringBuilder sb, String indent)
    {
      String[] lines = _text.split("\n", -1);
      for (int i = 0; i < lines.length; i++)
      {
        if (i > 0)
          sb.append('\n');
        if (lines[i].trim().length() > 0)
          sb.append(indent).append(lines[i].trim());
      }
    }
  }

  private static final class ListElement extends SourceElement
  {
    private final String _separator;

    ListElement(String separator, SourceElement... elements)
    {
      super(KIND_TEXT);
      _separator = separator;
      for (SourceElement e : elements)
      {
        if (e != null)
          getChildren().add(e);
      }
    }

    protected void render(StringBuilder sb, String indent)
    {
      sb.append(indent);
      renderList(getChildren(), _separator, sb);
    }
  }

  // keyword, then the child, then the ending: "return x;", "{ ... }", "int i = 0;".
  private static final class Statement extends SourceElement
  {
    private final String _keyword;
    private final String _end;

    Statement(String keyword, String end, SourceElement child)
    {
      super(keyword != null ? KIND_RETURN : child instanceof SourceBlock ? KIND_BLOCK_STATEMENT
            : KIND_LOCAL_VARIABLE_DECLARATION);
      _keyword = keyword;
      _end = end;
      if (child != null)
        getChildren().add(child);
    }

    protected void render(StringBuilder sb, String indent)
    {
      List children = getChildren();
      if (_keyword != null)
      {
        sb.append(indent).append(_keyword);
        if (!children.isEmpty())
        {
          sb.append(' ');
          renderChild((SourceElement) children.get(0), sb, "");
        }
      }
      else if (!children.isEmpty())
        renderChild((SourceElement) children.get(0), sb, indent);
      if (_end != null)
        sb.append(_end);
    }
  }

  private static final class If extends SourceElement
  {
    If(SourceExpression condition, SourceElement thenStatement, SourceElement elseStatement)
    {
      super(KIND_IF);
      getChildren().add(condition);
      getChildren().add(thenStatement);
      if (elseStatement != null)
        getChildren().add(elseStatement);
    }

    protected void render(StringBuilder sb, String indent)
    {
      List children = getChildren();
      sb.append(indent).append("if (");
      renderChild((SourceElement) children.get(0), sb, "");
      sb.append(")\n");
      renderChild((SourceElement) children.get(1), sb, indent + (isBlock(children.get(1)) ? "" : INDENT));
      if (children.size() > 2)
      {
        sb.append('\n').append(indent).append("else\n");
        renderChild((SourceElement) children.get(2), sb, indent + (isBlock(children.get(2)) ? "" : INDENT));
      }
    }
  }

  private static final class TryCatch extends SourceElement
  {
    TryCatch(SourceElement tryStatement, SourceLocalVariable catchVariable, SourceElement catchStatement)
    {
      super(KIND_TRY);
      getChildren().add(tryStatement);
      getChildren().add(catchVariable);
      getChildren().add(catchStatement);
    }

    protected void render(StringBuilder sb, String indent)
    {
      List children = getChildren();
      sb.append(indent).append("try\n");
      renderChild((SourceElement) children.get(0), sb, indent);
      sb.append('\n').append(indent).append("catch (");
      renderChild((SourceElement) children.get(1), sb, "");
      sb.append(")\n");
      renderChild((SourceElement) children.get(2), sb, indent);
    }
  }

  private static boolean isBlock(Object o)
  {
    return o instanceof SourceBlock
      || (o instanceof Statement && ((Statement) o).getChildren().size() == 1
          && ((Statement) o).getChildren().get(0) instanceof SourceBlock);
  }
}
