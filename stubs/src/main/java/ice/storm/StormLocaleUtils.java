// Stand-in for the IDE's StormLocaleUtils.
package ice.storm;

public class StormLocaleUtils
{
}
