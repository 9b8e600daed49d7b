// Stand-in for the IDE's NewFilePanel.
package oracle.ide.component;

public class NewFilePanel
{
}
