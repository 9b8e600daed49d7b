// Stand-in for the IDE's JavaMethod.
package oracle.javatools.parser.java.v2.model;

public class JavaMethod
{
}
