// Stand-in for the IDE's JavaLexer.
package oracle.javatools.parser.java.v2.scanner;

public class JavaLexer
{
}
