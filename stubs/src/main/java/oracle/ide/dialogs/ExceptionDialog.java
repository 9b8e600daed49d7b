// Stand-in for the IDE's ExceptionDialog.
package oracle.ide.dialogs;

public class ExceptionDialog
{
}
