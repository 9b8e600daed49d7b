// Stand-in for the IDE's ArrayResourceBundle.
package oracle.ide.util;

public class ArrayResourceBundle
{
}
