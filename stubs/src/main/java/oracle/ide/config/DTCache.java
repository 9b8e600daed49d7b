// Stand-in for the IDE's DTCache.
package oracle.ide.config;

public class DTCache
{
}
