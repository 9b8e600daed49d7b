// Stand-in for the IDE's HighlightLayer.
package oracle.javatools.editor.highlight;

public class HighlightLayer
{
}
