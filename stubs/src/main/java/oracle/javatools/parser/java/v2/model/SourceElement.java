// Stand-in for the IDE's SourceElement.
package oracle.javatools.parser.java.v2.model;

public class SourceElement
{
}
