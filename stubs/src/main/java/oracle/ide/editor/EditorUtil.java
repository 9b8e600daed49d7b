// Stand-in for the IDE's helper methods for opening editors.
package oracle.ide.editor;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.Node;

public class EditorUtil
{
  // Opens the node's default editor (the code editor).
  public static Editor openDefaultEditorInFrame(Node node)
  {
    return node == null ? null
      : EditorManager.getEditorManager().openEditorInFrame(CodeEditor.class,
                                                           Context.newIdeContext(node));
  }

  public static Editor openExplicitDefaultEditorInFrame(Node node)
  {
    return openDefaultEditorInFrame(node);
  }

  public static Editor openExplicitEditorInFrame(Class editorClass, Context context)
  {
    return EditorManager.getEditorManager().openEditorInFrame(editorClass, context);
  }
}
