// Stand-in for the IDE's JProjectPaths.
package oracle.jdevimpl.config;

public class JProjectPaths
{
}
