// Stand-in for the IDE's SourceExpression.
package oracle.javatools.parser.java.v2.model.expression;

public class SourceExpression
{
}
