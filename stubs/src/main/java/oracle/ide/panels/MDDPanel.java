// Stand-in for the IDE's MDDPanel.
package oracle.ide.panels;

public class MDDPanel
{
}
