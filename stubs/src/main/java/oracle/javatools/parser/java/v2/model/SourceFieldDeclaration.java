// Stand-in for the IDE's SourceFieldDeclaration.
package oracle.javatools.parser.java.v2.model;

public class SourceFieldDeclaration
{
}
