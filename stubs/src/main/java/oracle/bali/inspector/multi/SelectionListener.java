// Stand-in for the IDE's SelectionListener.
package oracle.bali.inspector.multi;

public class SelectionListener
{
}
