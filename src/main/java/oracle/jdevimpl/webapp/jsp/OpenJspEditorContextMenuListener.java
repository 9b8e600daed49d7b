package oracle.jdevimpl.webapp.jsp;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.jdeveloper.model.JspSourceNode;

/**
 * Opens JSP documents from the navigator: the context menu of a JSP node offers the open editor
 * action, and that action (or the node's default action, a double click) opens the page in the
 * source editor.
 */
public class OpenJspEditorContextMenuListener implements ContextMenuListener, Controller
{
  public static final String OPEN_EDITOR_CMD = "OPEN_EDITOR_CMD_ID";

  public void menuWillShow(ContextMenu popup)
  {
    Context context = popup.getContext();
    if (!isJspContext(context))
      return;
    // The same string gives the same command id in every method here, so the ids are compared
    // directly.
    IdeAction action = IdeAction.find(Ide.findOrCreateCmdID(OPEN_EDITOR_CMD));
    // When the action is not registered, no menu item is added.
    if (action != null)
      popup.add(popup.createMenuItem(action));
  }

  @Override
  public boolean handleDefaultAction(Context context)
  {
    // false leaves nodes other than JSP pages to other handlers.
    if (!isJspContext(context))
      return false;
    openEditor(context);
    return true;
  }

  @Override
  public boolean handleEvent(IdeAction action, Context context)
  {
    if (action == null || action.getCommandId() != Ide.findOrCreateCmdID(OPEN_EDITOR_CMD) ||
        !isJspContext(context))
      return false;
    openEditor(context);
    return true;
  }

  @Override
  public boolean update(IdeAction action, Context context)
  {
    if (action == null || action.getCommandId() != Ide.findOrCreateCmdID(OPEN_EDITOR_CMD))
      return false;
    boolean jsp = isJspContext(context);
    // Only enables. Returning false for other nodes leaves their state to other controllers.
    if (jsp)
      action.setEnabled(true);
    return jsp;
  }

  private static boolean isJspContext(Context context)
  {
    Node node = (context != null) ? context.getNode() : null;
    return node instanceof JspSourceNode;
  }

  /** Opens the context's JSP page in the source editor. */
  private static void openEditor(Context context)
  {
    OpenEditorOptions options = new OpenEditorOptions(context);
    // Forces the source editor whatever editor is otherwise the default.
    options.setEditorClass(CodeEditor.class);
    EditorManager.getEditorManager().openEditor(options);
  }
}
