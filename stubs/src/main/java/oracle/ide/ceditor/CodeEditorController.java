// Stand-in for the IDE's code editor controller: its command ids and message ids.
package oracle.ide.ceditor;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

public class CodeEditorController
{
  // The update message id sent when an undo wraps several edits of a node; it lies outside the
  // range of the node update messages.
  public static final int UNDO_WRAPPER_MSG = 0x10001;

  // The command id of the code editor's format command, whose action the code editor owns.
  public static final int FORMAT_CMD_ID = Ide.findOrCreateCmdID("CodeEditor.FORMAT");

  static
  {
    IdeAction.get(FORMAT_CMD_ID, "CodeEditor.FORMAT", (String) null);
  }
}
