// Stand-in for the IDE's AccessibleUtils.
package oracle.ide.util;

public class AccessibleUtils
{
}
