// Stand-in for the IDE's ToolTipProvider.
package oracle.javatools.editor;

public interface ToolTipProvider
{
}
