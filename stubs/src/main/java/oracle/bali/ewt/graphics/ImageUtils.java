// Stand-in for the IDE's ImageUtils.
package oracle.bali.ewt.graphics;

public class ImageUtils
{
}
