// Stand-in for the IDE's BaseDialog.
package oracle.jdeveloper.refactoring.dialogs;

public class BaseDialog
{
}
