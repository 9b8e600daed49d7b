// Stand-in for the IDE's AbstractEditorPlugin.
package oracle.javatools.editor.plugins;

public class AbstractEditorPlugin
{
}
