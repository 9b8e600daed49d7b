// Stand-in for the IDE's JavaField.
package oracle.javatools.parser.java.v2.model;

public class JavaField
{
}
