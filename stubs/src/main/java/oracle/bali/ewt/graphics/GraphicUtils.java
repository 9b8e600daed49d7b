// Stand-in for the IDE's GraphicUtils.
package oracle.bali.ewt.graphics;

public class GraphicUtils
{
}
