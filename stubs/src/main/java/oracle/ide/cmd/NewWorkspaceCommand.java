// Stand-in for the IDE's NewWorkspaceCommand.
package oracle.ide.cmd;

public class NewWorkspaceCommand
{
}
