// Stand-in for the IDE's ClassLoaderUtils.
package oracle.bali.share.util;

public class ClassLoaderUtils
{
}
