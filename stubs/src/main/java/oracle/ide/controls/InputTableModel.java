// Stand-in for the IDE's InputTableModel.
package oracle.ide.controls;

public class InputTableModel
{
}
