// Stand-in for the IDE's AskSafeRenameDlg.
package oracle.jdevimpl.refactoring.dialogs;

public class AskSafeRenameDlg
{
}
