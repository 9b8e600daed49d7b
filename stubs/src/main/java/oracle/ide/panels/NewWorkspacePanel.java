// Stand-in for the IDE's NewWorkspacePanel.
package oracle.ide.panels;

public class NewWorkspacePanel
{
}
