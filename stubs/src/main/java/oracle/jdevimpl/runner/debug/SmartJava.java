// Stand-in for the IDE's smart data provider for Java: it finds the names used in a piece of Java code.
package oracle.jdevimpl.runner.debug;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ide.model.Node;
import oracle.ide.runner.SmartDataProvider;
import oracle.javatools.buffer.ReadTextBuffer;

public class SmartJava
  implements SmartDataProvider
{
  private static final Pattern NAME =
    Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\s*\\.\\s*[A-Za-z_$][A-Za-z0-9_$]*)*");
  private static final Pattern LITERAL = Pattern.compile("\"(\\\\.|[^\"\\\\])*\"|'(\\\\.|[^'\\\\])*'");
  private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList(
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const", "continue",
    "default", "do", "double", "else", "enum", "extends", "false", "final", "finally", "float", "for", "goto",
    "if", "implements", "import", "instanceof", "int", "interface", "long", "native", "new", "null", "package",
    "private", "protected", "public", "return", "short", "static", "strictfp", "super", "switch",
    "synchronized", "this", "throw", "throws", "transient", "true", "try", "void", "volatile", "while"));

  public SmartJava()
  {
  }

  public boolean canUnderstand(Node node)
  {
    return false;
  }

  /** Adds each distinct name or dotted name in the text range that is not a keyword, in order. */
  public void getExpressions(ReadTextBuffer tb, int startOffset, int endOffset, List expressions)
  {
    String text = tb.getString(startOffset, endOffset - startOffset);
    text = LITERAL.matcher(text).replaceAll(" ");
    Matcher m = NAME.matcher(text);
    while (m.find())
    {
      if (m.start() > 0 && Character.isDigit(text.charAt(m.start() - 1)))
      {
        continue;
      }
      String name = m.group().replaceAll("\\s+", "");
      String first = name.indexOf('.') < 0 ? name : name.substring(0, name.indexOf('.'));
      if (KEYWORDS.contains(first))
      {
        continue;
      }
      if (!expressions.contains(name))
      {
        expressions.add(name);
      }
    }
  }
}
