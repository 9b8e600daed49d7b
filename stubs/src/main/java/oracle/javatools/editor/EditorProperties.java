// Stand-in for the IDE's EditorProperties.
package oracle.javatools.editor;

public class EditorProperties
{
}
