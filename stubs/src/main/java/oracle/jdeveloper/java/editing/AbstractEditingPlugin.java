// Stand-in for the IDE's base of language editing plugins (brace and quote completion); the language
// hooks answer plainly and the plugin keeps the characters last typed.
package oracle.jdeveloper.java.editing;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.language.BraceProvider;
import oracle.javatools.editor.language.LexerDocumentRenderer;
import oracle.javatools.editor.plugins.AbstractEditorPlugin;
import oracle.javatools.parser.AbstractLexer;

public abstract class AbstractEditingPlugin
  extends AbstractEditorPlugin
  implements CaretListener
{
  private final StringBuilder _lastTypedChars = new StringBuilder();
  private int _lastTypedOffset = -1;

  protected AbstractEditingPlugin()
  {
  }

  public void install(BasicEditorPane editor)
  {
    super.install(editor);
    editor.addCaretListener(this);
  }

  public void deinstall(BasicEditorPane editor)
  {
    editor.removeCaretListener(this);
    super.deinstall(editor);
  }

  protected AbstractLexer getLexer()
  {
    return null;
  }

  protected LexerDocumentRenderer getDocumentRenderer()
  {
    return null;
  }

  protected BraceProvider getBraceProvider()
  {
    return null;
  }

  protected boolean isEofToken(int token)
  {
    return false;
  }

  protected boolean isSingleLineCommentToken(int token)
  {
    return false;
  }

  protected boolean isMultiLineOrDocCommentToken(int token)
  {
    return false;
  }

  protected boolean isCharacterLiteralToken(int token)
  {
    return false;
  }

  protected boolean isStringLiteralToken(int token)
  {
    return false;
  }

  protected int getRightParenToken()
  {
    return -1;
  }

  protected int getRightBracketToken()
  {
    return -1;
  }

  protected boolean skipCloseParenGeneration(int token)
  {
    return false;
  }

  protected void addJavadocCommentsAtOffset()
  {
  }

  /** Whether this plugin handles the editor action; it handles none itself. */
  public boolean invokeAction(String actionKey)
  {
    return false;
  }

  public void invokedAction(String actionKey)
  {
    clearLastTypedChars();
  }

  public void characterTyped(BasicEditorPane editorPane, int offset, char typedChar)
  {
    updateLastTypedChars(offset, typedChar);
  }

  public void caretUpdate(CaretEvent event)
  {
  }

  protected void clearLastTypedChars()
  {
    _lastTypedChars.setLength(0);
    _lastTypedOffset = -1;
  }

  /** Keeps a run of characters typed one after another. */
  protected void updateLastTypedChars(int offset, char typedChar)
  {
    if (_lastTypedOffset < 0 || offset != _lastTypedOffset + 1)
    {
      _lastTypedChars.setLength(0);
    }
    _lastTypedChars.append(typedChar);
    _lastTypedOffset = offset;
  }

  protected String getLastTypedChars()
  {
    return _lastTypedChars.toString();
  }
}
