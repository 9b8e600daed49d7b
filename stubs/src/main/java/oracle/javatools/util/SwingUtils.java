// Stand-in for the IDE's SwingUtils.
package oracle.javatools.util;

public class SwingUtils
{
}
