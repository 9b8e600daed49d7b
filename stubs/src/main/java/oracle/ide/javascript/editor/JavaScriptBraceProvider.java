// Stand-in for the IDE's JavaScript brace matcher over a text buffer.
package oracle.ide.javascript.editor;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.language.BraceProvider;

public class JavaScriptBraceProvider extends BraceProvider
{
  private final TextBuffer _textBuffer;
  private final JavaScriptLanguage _language;

  public JavaScriptBraceProvider(TextBuffer textBuffer, JavaScriptLanguage language)
  {
    _textBuffer = textBuffer;
    _language = language;
  }

  public TextBuffer getTextBuffer()
  {
    return _textBuffer;
  }

  public JavaScriptLanguage getLanguage()
  {
    return _language;
  }
}
