// Stand-in for the IDE's JavaScript peek editor plugin.
package oracle.ide.javascript.editor.peek;

import java.awt.Rectangle;

import oracle.ide.javascript.refactoring2.JavaScriptBrowseClickPlugin2;
import oracle.ide.peek.Peek;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.language.NumberRange;

// A popup showing the declaration of the identifier under the mouse.
public class JavaScriptEditorPeekPlugin
{
  public JavaScriptEditorPeekPlugin()
  {
  }

  public boolean installPeekableEditor(BasicEditorPane textEditor)
  {
    return false;
  }

  // The identifier at the offset.
  public NumberRange getRectangleOffsets(BasicEditorPane textEditor, int offset)
  {
    return JavaScriptBrowseClickPlugin2.getIdentifierAtOffset(offset, textEditor);
  }

  // The peek of the identifier's declaration; with no JavaScript model here there is none.
  public Peek getPeek(BasicEditorPane textEditor, int offset, Rectangle rectangle)
  {
    return null;
  }
}
