// Stand-in for the IDE's EncodingUtils.
package oracle.bali.xml.dom.buffer.util;

public class EncodingUtils
{
}
