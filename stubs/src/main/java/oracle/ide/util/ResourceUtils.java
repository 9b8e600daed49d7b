// Stand-in for the IDE's ResourceUtils.
package oracle.ide.util;

public class ResourceUtils
{
}
