// Stand-in for the IDE's SourceLocalVariable.
package oracle.javatools.parser.java.v2.model;

public class SourceLocalVariable
{
}
