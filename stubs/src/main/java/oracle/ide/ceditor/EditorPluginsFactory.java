// Stand-in for the IDE's EditorPluginsFactory.
package oracle.ide.ceditor;

public interface EditorPluginsFactory
{
}
