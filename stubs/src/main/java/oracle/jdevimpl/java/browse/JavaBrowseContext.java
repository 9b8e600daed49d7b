// Stand-in for the IDE's context of a browse: the text and the selection it starts from.
package oracle.jdevimpl.java.browse;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.javatools.buffer.TextBuffer;

public interface JavaBrowseContext
{
  Context getContext();

  CodeEditor getCodeEditor();

  TextBuffer getTextBuffer();

  int getSelectionStart();

  int getSelectionEnd();

  void setSelection(int startOffset, int endOffset);
}
