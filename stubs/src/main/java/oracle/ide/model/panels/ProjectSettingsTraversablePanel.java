// Stand-in for the IDE's ProjectSettingsTraversablePanel.
package oracle.ide.model.panels;

public class ProjectSettingsTraversablePanel
{
}
