// Stand-in for the IDE's TransactionMediator.
package oracle.bali.xml.gui.jdev.undo;

public class TransactionMediator
{
}
