// Stand-in for the IDE's TransactedPIMultiModel.
package oracle.bali.xml.gui.base.inspector;

public class TransactedPIMultiModel
{
}
