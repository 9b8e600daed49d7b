// Stand-in for the IDE's SourceHasName.
package oracle.javatools.parser.java.v2.model;

public class SourceHasName
{
}
