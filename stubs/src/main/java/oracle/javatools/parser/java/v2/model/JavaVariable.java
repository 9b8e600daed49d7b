// Stand-in for the IDE's JavaVariable.
package oracle.javatools.parser.java.v2.model;

public class JavaVariable
{
}
