// Stand-in for the IDE's ThePilot.
package ice.pilots.html4;

public class ThePilot
{
}
