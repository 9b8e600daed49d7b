// Stand-in for the IDE's CustomGUIComponent.
package oracle.ide.inspector.layout;

public class CustomGUIComponent
{
}
