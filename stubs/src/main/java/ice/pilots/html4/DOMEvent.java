// Stand-in for the IDE's DOMEvent.
package ice.pilots.html4;

public class DOMEvent
{
}
