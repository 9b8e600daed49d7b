// Stand-in for the IDE's HighlightStyle.
package oracle.javatools.editor.highlight;

public class HighlightStyle
{
}
