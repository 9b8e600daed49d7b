// Stand-in for the IDE's EditorPlugin.
package oracle.javatools.editor.plugins;

public interface EditorPlugin
{
}
