// Stand-in for the IDE's SourceMethod.
package oracle.javatools.parser.java.v2.model;

public class SourceMethod
{
}
