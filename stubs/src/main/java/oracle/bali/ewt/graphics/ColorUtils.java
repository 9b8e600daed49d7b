// Stand-in for the IDE's ColorUtils.
package oracle.bali.ewt.graphics;

public class ColorUtils
{
}
