// Stand-in for the IDE's MessageDialog.
package oracle.javatools.dialogs;

public class MessageDialog
{
}
