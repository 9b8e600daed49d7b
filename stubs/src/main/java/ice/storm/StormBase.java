// Stand-in for the IDE's StormBase.
package ice.storm;

public class StormBase
{
}
