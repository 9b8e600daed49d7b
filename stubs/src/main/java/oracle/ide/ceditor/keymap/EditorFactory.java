// Stand-in for the IDE's factory of editor panes.
package oracle.ide.ceditor.keymap;

import oracle.javatools.editor.BasicEditorPane;

public class EditorFactory
{
  // A new editor pane not tied to any node.
  public static BasicEditorPane createStandaloneEditorPane()
  {
    return new BasicEditorPane();
  }
}
