// Stand-in for the IDE's MutableBoolean.
package oracle.bali.xml.share;

public class MutableBoolean
{
}
