// Stand-in for the IDE's DefaultTraversablePanel.
package oracle.ide.panels;

public class DefaultTraversablePanel
{
}
