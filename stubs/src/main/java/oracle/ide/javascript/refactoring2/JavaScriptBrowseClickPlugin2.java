// Stand-in for the IDE's JavaScript browse-click editor plugin.
package oracle.ide.javascript.refactoring2;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import oracle.ide.ceditor.CodeEditor;

import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.language.NumberRange;
import oracle.javatools.editor.plugins.AbstractEditorPlugin;

// Ctrl-click on an identifier goes to its declaration.
public class JavaScriptBrowseClickPlugin2 extends AbstractEditorPlugin
{
  public JavaScriptBrowseClickPlugin2()
  {
  }

  // A ctrl-click on the pane is a declaration click.
  protected void installImpl(BasicEditorPane editor)
  {
    editor.addMouseListener(_clicks);
  }

  protected void deinstallImpl(BasicEditorPane editor)
  {
    editor.removeMouseListener(_clicks);
  }

  private final MouseAdapter _clicks = new MouseAdapter()
  {
    public void mouseClicked(MouseEvent e)
    {
      if (e.isControlDown() && getEditorPane() != null)
      {
        performDeclarationClick(e.getPoint());
      }
    }
  };

  // Goes to the declaration of the identifier at the point: the caret moves there and the
  // declaration the document's JavaScript gives for it is selected.
  protected void performDeclarationClick(Point point)
  {
    BasicEditorPane pane = getEditorPane();
    int offset = pane.viewToModel(point);
    CodeEditor editor = CodeEditor.getCodeEditor(pane);
    if (editor == null || getIdentifierAtOffset(offset) == null)
    {
      return;
    }
    editor.setCaretPosition(offset);
    JavaScriptGotoDeclController2.showDeclaration(editor.getContext());
  }

  protected NumberRange getIdentifierAtOffset(int offset)
  {
    return getIdentifierAtOffset(offset, getEditorPane());
  }

  // The range of the JavaScript identifier at the offset of the pane's text, or null.
  public static NumberRange getIdentifierAtOffset(int offset, BasicEditorPane pane)
  {
    Object o = pane;
    if (!(o instanceof javax.swing.text.JTextComponent))
    {
      return null;
    }
    String text = ((javax.swing.text.JTextComponent) o).getText();
    if (text == null || offset < 0 || offset > text.length())
    {
      return null;
    }
    int start = offset;
    while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1)))
    {
      start--;
    }
    int end = offset;
    while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end)))
    {
      end++;
    }
    if (start == end || !Character.isJavaIdentifierStart(text.charAt(start)))
    {
      return null;
    }
    return new NumberRange(start, end);
  }
}
