// Stand-in for the IDE's VCSManager.
package oracle.ide.vcs;

public class VCSManager
{
}
