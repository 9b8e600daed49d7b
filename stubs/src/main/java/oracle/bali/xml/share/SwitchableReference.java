// Stand-in for the IDE's SwitchableReference.
package oracle.bali.xml.share;

public class SwitchableReference
{
}
