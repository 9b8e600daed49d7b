// Stand-in for the IDE's ProgressBar.
package oracle.ide.dialogs;

public class ProgressBar
{
}
