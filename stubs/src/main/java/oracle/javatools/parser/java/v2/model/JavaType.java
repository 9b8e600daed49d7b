// Stand-in for the IDE's JavaType.
package oracle.javatools.parser.java.v2.model;

public class JavaType
{
}
