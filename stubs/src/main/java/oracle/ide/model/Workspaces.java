// Stand-in for the IDE's Workspaces.
package oracle.ide.model;

public class Workspaces
{
}
