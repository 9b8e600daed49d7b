// Stand-in for the IDE's ProgressTrackedTask.
package oracle.ide.controls;

public interface ProgressTrackedTask
{
}
