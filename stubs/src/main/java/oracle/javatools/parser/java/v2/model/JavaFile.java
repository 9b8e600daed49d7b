// Stand-in for the IDE's JavaFile.
package oracle.javatools.parser.java.v2.model;

public class JavaFile
{
}
