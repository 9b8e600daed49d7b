// Stand-in for the IDE's PreferredLayoutEvent.
package oracle.ide.layout;

public class PreferredLayoutEvent
{
}
