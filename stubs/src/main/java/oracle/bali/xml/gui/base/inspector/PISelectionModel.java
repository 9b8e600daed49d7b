// Stand-in for the IDE's PISelectionModel.
package oracle.bali.xml.gui.base.inspector;

public class PISelectionModel
{
}
