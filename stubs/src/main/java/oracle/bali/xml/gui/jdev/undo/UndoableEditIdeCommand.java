// Stand-in for the IDE's UndoableEditIdeCommand.
package oracle.bali.xml.gui.jdev.undo;

public class UndoableEditIdeCommand
{
}
