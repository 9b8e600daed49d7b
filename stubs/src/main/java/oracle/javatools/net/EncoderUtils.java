// Stand-in for the IDE's EncoderUtils.
package oracle.javatools.net;

public class EncoderUtils
{
}
