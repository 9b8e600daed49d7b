// Stand-in for the IDE's SourceVariable.
package oracle.javatools.parser.java.v2.model;

public class SourceVariable
{
}
