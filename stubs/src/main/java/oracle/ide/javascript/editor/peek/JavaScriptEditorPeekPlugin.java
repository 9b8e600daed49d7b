// Stand-in for the IDE's JavaScript peek editor plugin.
package oracle.ide.javascript.editor.peek;

import java.awt.Rectangle;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.javascript.parser.OffsetRange;
import oracle.ide.javascript.refactoring.JavaScriptRefactoringUtils;
import oracle.ide.javascript.refactoring2.JavaScriptBrowseClickPlugin2;
import oracle.ide.model.TextNode;
import oracle.ide.peek.CodePeek;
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

  // The peek of the identifier's declaration: the text from its declaring word to the end of its
  // line (or of its script); null when the document's JavaScript declares no such name.
  public Peek getPeek(BasicEditorPane textEditor, int offset, Rectangle rectangle)
  {
    NumberRange id = JavaScriptBrowseClickPlugin2.getIdentifierAtOffset(offset, textEditor);
    Context context = CodeEditor.getContext(textEditor);
    if (id == null || context == null || !(context.getNode() instanceof TextNode))
    {
      return null;
    }
    TextNode node = (TextNode) context.getNode();
    String text = node.getText();
    String name = text.substring(id.getStart(), id.getEnd());
    OffsetRange declaration = JavaScriptRefactoringUtils.findDeclaration(node, name);
    if (declaration == null)
    {
      return null;
    }
    int start = declaration.getStartOffset();
    while (start > 0 && Character.isWhitespace(text.charAt(start - 1)))
    {
      start--;
    }
    while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1)))
    {
      start--;
    }
    int end = text.indexOf('\n', declaration.getEndOffset());
    for (OffsetRange fragment : JavaScriptRefactoringUtils.getFragments(node))
    {
      if (fragment.getStartOffset() <= start && declaration.getEndOffset() <= fragment.getEndOffset() &&
          (end < 0 || fragment.getEndOffset() < end))
      {
        end = fragment.getEndOffset();
      }
    }
    CodePeek peek = new CodePeek(textEditor, node.getURL().toExternalForm());
    peek.setText(text.substring(start, end < 0 ? text.length() : end));
    peek.setRectangle(rectangle);
    return peek;
  }
}
