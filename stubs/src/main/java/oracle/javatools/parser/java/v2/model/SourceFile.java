// Stand-in for the IDE's SourceFile.
package oracle.javatools.parser.java.v2.model;

public class SourceFile
{
}
