// Stand-in for the IDE's JavaClass.
package oracle.javatools.parser.java.v2.model;

public class JavaClass
{
}
