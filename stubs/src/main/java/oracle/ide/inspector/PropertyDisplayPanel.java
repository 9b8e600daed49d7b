// Stand-in for the IDE's PropertyDisplayPanel.
package oracle.ide.inspector;

public class PropertyDisplayPanel
{
}
