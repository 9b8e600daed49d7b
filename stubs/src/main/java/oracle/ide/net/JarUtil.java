// Stand-in for the IDE's JarUtil.
package oracle.ide.net;

public class JarUtil
{
}
