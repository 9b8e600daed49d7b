// Stand-in for the IDE's SourceFactory.
package oracle.javatools.parser.java.v2;

public class SourceFactory
{
}
