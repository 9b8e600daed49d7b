// Stand-in for the IDE's GUIPanel.
package javax.ide.view;

public class GUIPanel
{
}
