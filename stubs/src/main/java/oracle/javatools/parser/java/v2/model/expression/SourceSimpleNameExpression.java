// Stand-in for the IDE's SourceSimpleNameExpression.
package oracle.javatools.parser.java.v2.model.expression;

public class SourceSimpleNameExpression
{
}
