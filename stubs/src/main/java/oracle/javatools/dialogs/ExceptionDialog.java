// Stand-in for the IDE's ExceptionDialog.
package oracle.javatools.dialogs;

public class ExceptionDialog
{
}
