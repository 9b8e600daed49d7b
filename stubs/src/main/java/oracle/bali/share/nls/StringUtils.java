// Stand-in for the IDE's StringUtils.
package oracle.bali.share.nls;

public class StringUtils
{
}
