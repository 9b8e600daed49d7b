// Stand-in for the IDE's ContentLoader.
package ice.storm;

public class ContentLoader
{
}
