// Stand-in for the IDE's SourceTypeReference.
package oracle.javatools.parser.java.v2.model;

public class SourceTypeReference
{
}
