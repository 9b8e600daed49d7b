// Stand-in for the IDE's StringUtils.
package oracle.bali.ewt.util;

public class StringUtils
{
}
