// Stand-in for the IDE's ViewEvent.
package oracle.ide.view;

public class ViewEvent
{
}
