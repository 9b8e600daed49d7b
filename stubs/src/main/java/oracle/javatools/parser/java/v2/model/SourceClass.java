// Stand-in for the IDE's SourceClass.
package oracle.javatools.parser.java.v2.model;

public class SourceClass
{
}
