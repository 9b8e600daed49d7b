// Stand-in for the IDE's DialogHeader.
package oracle.bali.ewt.dialog;

public class DialogHeader
{
}
