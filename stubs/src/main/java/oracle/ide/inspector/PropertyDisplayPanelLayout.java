// Stand-in for the IDE's PropertyDisplayPanelLayout.
package oracle.ide.inspector;

public class PropertyDisplayPanelLayout
{
}
