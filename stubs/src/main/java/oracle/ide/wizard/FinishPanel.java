// Stand-in for the IDE's FinishPanel.
package oracle.ide.wizard;

public class FinishPanel
{
}
