// Stand-in for the IDE's SourceExpressionStatement.
package oracle.javatools.parser.java.v2.model.statement;

public class SourceExpressionStatement
{
}
