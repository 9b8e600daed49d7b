// Stand-in for the IDE's IdeUtil.
package oracle.ide.util;

public class IdeUtil
{
}
