// Stand-in for the IDE's code editor controller: its command ids and message ids, and the code
// editor's own Complete Code command, which asks the editor's installed insight for its list.
package oracle.ide.ceditor;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.ListDataItem;
import oracle.javatools.editor.insight.ListInsightData;

public class CodeEditorController
{
  // The update message id sent when an undo wraps several edits of a node; it lies outside the
  // range of the node update messages.
  public static final int UNDO_WRAPPER_MSG = 0x10001;

  // The command id of the code editor's format command, whose action the code editor owns.
  public static final int FORMAT_CMD_ID = Ide.findOrCreateCmdID("CodeEditor.FORMAT");

  // The command id of completion at the caret.
  public static final int COMPLETE_CODE_CMD_ID = Ide.findOrCreateCmdID("CodeEditor.COMPLETE_CODE");

  static
  {
    IdeAction.get(FORMAT_CMD_ID, "CodeEditor.FORMAT", (String) null);
    IdeAction.get(COMPLETE_CODE_CMD_ID, "CodeEditor.COMPLETE_CODE", (String) null).addController(new Controller()
    {
      public boolean update(IdeAction action, Context context)
      {
        if (action.getCommandId() != COMPLETE_CODE_CMD_ID)
        {
          return false;
        }
        action.setEnabled(context != null && context.getView() instanceof CodeEditor);
        return true;
      }

      public boolean handleEvent(IdeAction action, Context context)
      {
        if (action.getCommandId() != COMPLETE_CODE_CMD_ID || context == null ||
            !(context.getView() instanceof CodeEditor))
        {
          return false;
        }
        showCompletion((CodeEditor) context.getView());
        return true;
      }
    });
  }

  /** Asks each insight installed in the editor for its data at the caret, and prints the lists. */
  static void showCompletion(CodeEditor editor)
  {
    boolean shown = false;
    for (Object plugin : editor.getPlugins())
    {
      if (!(plugin instanceof InsightProvider))
      {
        continue;
      }
      InsightData data = ((InsightProvider) plugin).getInsightData(editor.getFocusedEditorPane());
      if (!(data instanceof ListInsightData))
      {
        continue;
      }
      Object[] items = ((ListInsightData) data).getData();
      StringBuilder list = new StringBuilder();
      for (Object item : items != null ? items : new Object[0])
      {
        list.append(list.length() > 0 ? ", " : "")
            .append(item instanceof ListDataItem ? ((ListDataItem) item).getDisplayText() : String.valueOf(item));
      }
      System.out.println("completion (" + plugin.getClass().getName() + "): " + list);
      shown = true;
    }
    if (!shown)
    {
      System.out.println("completion: no list at the caret");
    }
  }
}
