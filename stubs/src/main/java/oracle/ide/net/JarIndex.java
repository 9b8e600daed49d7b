// Stand-in for the IDE's JarIndex.
package oracle.ide.net;

public class JarIndex
{
}
