// Stand-in for the IDE's ProgressTracker.
package oracle.ide.controls;

public class ProgressTracker
{
}
