// Stand-in for the IDE's VCSTask.
package oracle.ide.vcs;

public class VCSTask
{
}
