// Stand-in for the IDE's browse context over a text node, in an editor or at an offset.
package oracle.jdevimpl.java.browse;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.language.java.JavaBraceProvider;

public class JavaBrowseContextImpl
  implements JavaBrowseContext
{
  private final CodeEditor _editor;
  private final Context _context;
  private final TextNode _textNode;
  private int _selectionStart;
  private int _selectionEnd;

  protected JavaBrowseContextImpl(CodeEditor editor, Context context, TextNode textNode)
  {
    _editor = editor;
    _context = context;
    _textNode = textNode;
    _selectionStart = editor != null ? editor.getSelectionStart() : -1;
    _selectionEnd = editor != null ? editor.getSelectionEnd() : -1;
  }

  protected JavaBrowseContextImpl(Context context, TextNode textNode, int offset)
  {
    _editor = null;
    _context = context;
    _textNode = textNode;
    _selectionStart = offset;
    _selectionEnd = offset;
  }

  public Context getContext()
  {
    return _context;
  }

  public CodeEditor getCodeEditor()
  {
    return _editor;
  }

  public TextNode getTextNode()
  {
    return _textNode;
  }

  public TextBuffer getTextBuffer()
  {
    return _textNode != null ? _textNode.getTextBuffer() : null;
  }

  public int getSelectionStart()
  {
    return _selectionStart;
  }

  public int getSelectionEnd()
  {
    return _selectionEnd;
  }

  public void setSelection(int startOffset, int endOffset)
  {
    _selectionStart = startOffset;
    _selectionEnd = endOffset;
    if (_editor != null && startOffset >= 0 && endOffset >= 0)
    {
      _editor.setSelectionStart(startOffset);
      _editor.setSelectionEnd(endOffset);
    }
  }

  protected JavaBraceProvider getBraceProviderImpl()
  {
    TextBuffer buffer = getTextBuffer();
    return buffer != null ? new JavaBraceProvider(buffer) : null;
  }
}
