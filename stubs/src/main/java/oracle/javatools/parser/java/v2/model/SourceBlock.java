// Stand-in for the IDE's SourceBlock.
package oracle.javatools.parser.java.v2.model;

public class SourceBlock
{
}
