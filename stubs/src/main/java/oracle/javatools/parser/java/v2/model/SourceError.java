// Stand-in for the IDE's SourceError.
package oracle.javatools.parser.java.v2.model;

public class SourceError
{
}
