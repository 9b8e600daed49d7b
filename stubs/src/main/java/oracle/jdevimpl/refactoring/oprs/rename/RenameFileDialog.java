// Stand-in for the IDE's RenameFileDialog.
package oracle.jdevimpl.refactoring.oprs.rename;

public class RenameFileDialog
{
}
