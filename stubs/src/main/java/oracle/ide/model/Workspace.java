// Stand-in for the IDE's Workspace.
package oracle.ide.model;

public class Workspace
{
}
