// Stand-in for the IDE's SourceHasType.
package oracle.javatools.parser.java.v2.model;

public class SourceHasType
{
}
