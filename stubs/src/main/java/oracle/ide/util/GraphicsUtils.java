// Stand-in for the IDE's GraphicsUtils.
package oracle.ide.util;

public class GraphicsUtils
{
}
