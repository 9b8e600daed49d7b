// Stand-in for the IDE's BasicDocument.
package oracle.javatools.editor;

public class BasicDocument
{
}
