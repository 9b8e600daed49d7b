// Stand-in for the IDE's SourceFormalParameterList.
package oracle.javatools.parser.java.v2.model;

public class SourceFormalParameterList
{
}
