// Stand-in for the IDE's Viewport.
package ice.storm;

public class Viewport
{
}
