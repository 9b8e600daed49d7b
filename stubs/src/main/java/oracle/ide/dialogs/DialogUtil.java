// Stand-in for the IDE's DialogUtil.
package oracle.ide.dialogs;

public class DialogUtil
{
}
