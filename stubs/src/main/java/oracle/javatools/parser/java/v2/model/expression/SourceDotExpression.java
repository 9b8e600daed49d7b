// Stand-in for the IDE's SourceDotExpression.
package oracle.javatools.parser.java.v2.model.expression;

public class SourceDotExpression
{
}
