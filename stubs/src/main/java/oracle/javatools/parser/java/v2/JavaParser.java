// Stand-in for the IDE's JavaParser.
package oracle.javatools.parser.java.v2;

public class JavaParser
{
}
