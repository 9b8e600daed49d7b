// Stand-in for the IDE's SourceImport.
package oracle.javatools.parser.java.v2.model;

public class SourceImport
{
}
