package oracle.jdevimpl.webapp.jsp;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.util.Assert;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.language.java.JavaBraceProvider;
import oracle.jdevimpl.java.browse.JavaBrowseContextImpl;
import oracle.jdevimpl.webapp.jsp.compiler.JspInternalTranslator;
import oracle.jdevimpl.webapp.jsp.compiler.JspOffsetMapper;

/**
 * Subclass of JavaBrowseContextImpl that correctly maps offsets
 */
final class JspBrowseContextImpl extends JavaBrowseContextImpl
{
  /**
   * Translated text buffer
   */
  private TextBuffer translatedTextBuffer;
  
  /**
   * Offset in translated document which corresponds to the
   * caret location in the main editor
   */
  private int javaCaretPosition;

  /**
   * Offset mapper from translated source to original source
   */
  private JspOffsetMapper jspOffsetMapper;

  /**
   * Offset in translated document of the selection start
   */
  int translatedStartOffset;
  
  /**
   * Offset in translated document of the selection end
   */
  int translatedEndOffset;

  /**
   * Create and initialize a context to browse to source code
   * identifiers for Java classes.
   * @param editor the current editor
   * @return the initialized JavaBrowseContext, or null if not applicable
   */
  public static JavaBrowseContextImpl createContext(CodeEditor editor)
  {
    // Returns null when the node is not a TextNode, which callers must handle.
    Context context = editor.getContext();
    Node node = context.getNode();

    if (!(node instanceof TextNode))
      return null;

    TextNode textNode = (TextNode)node;

    return new JspBrowseContextImpl(editor, context, textNode);
  }
  
  /**
   * Create and initialize a JspJavaBrowseContext to browse to source code
   * identifiers for Java classes. The context does not have a code editor
   * associated with it.
   * @param context the current context
   * @param offset offset at which to perform the browse
   * @return the initialized JspBrowseContextImpl, or null if not applicable
   */
  public static JavaBrowseContextImpl createContext(Context context, int offset)
  {
    Node node = context.getNode();

    if (!(node instanceof TextNode))
      return null;

    TextNode textNode = (TextNode)node;

    return new JspBrowseContextImpl(context, textNode, offset);
  }

  /**
   * @param editor
   * @param context
   * @param textNode
   */
  protected JspBrowseContextImpl(CodeEditor editor, Context context, TextNode textNode)
  {
    super(editor, context, textNode);
    // Both offsets start at -1, the marker that the getters use to compute translated offsets
    // lazily.
    clearSavedOffsets();
    // -1 here means no translation has been done yet, or none produced Java.
    javaCaretPosition = -1;
    jspOffsetMapper = null;
  }

  /**
   * Constructor
   * @param context the current data context
   * @param textNode the textNode requested
   * @param offset offset to perform the browse
   */
  protected JspBrowseContextImpl(Context context, TextNode textNode, int offset)
  {
    super(context, textNode, offset);
    clearSavedOffsets();
    javaCaretPosition = -1;
    jspOffsetMapper = null;
   }

  /**
   * Returns the offset mapper instance translating offsets from
   * Java to JSP coordinates
   * @return JspOffsetMapper
   */
  public JspOffsetMapper getOffsetMapper()
  {
    return jspOffsetMapper;
  }

  /**
   * Get the text buffer containing the translated Java source
   */
  public TextBuffer getTextBuffer()
  {
    // Translation happens on first use; if it yields no Java the buffer stays null and later calls
    // retry translation.
    if(translatedTextBuffer == null)
    {
      translateBuffer();
    }
    
    return translatedTextBuffer;
  }
  
  public int getSelectionStart()
  {
    // -1 means the offsets were cleared or never computed; translateOffsets may leave them at -1
    // when no Java exists.
    if(translatedStartOffset == -1)
    {
      translateOffsets();
    }
    
    return translatedStartOffset;
  }
  
  public int getSelectionEnd()
  {
    if(translatedEndOffset == -1)
    {
      translateOffsets();
    }

    return translatedEndOffset;
  }
  
  public TextBuffer getJspTextBuffer()
  {
    // The JSP-side accessors bypass translation and give the editor's own buffer and selection.
    return super.getTextBuffer();
  }
  
  public int getJspSelectionStart()
  {
    return super.getSelectionStart();
  }
  
  public int getJspSelectionEnd()
  {
    return super.getSelectionEnd();
  }
  
  // Override the setter for the selection state
  public void setSelection(int startOffset, int endOffset)
  {
    // Clears the cached translated offsets so the getters recompute them after the new selection.
    clearSavedOffsets();
    final int translatedStartOffset;
    final int translatedEndOffset;

    if (jspOffsetMapper != null)
    {
      translatedStartOffset = jspOffsetMapper.getJspOffset(startOffset);
      if (startOffset == endOffset)
      {
        // Equal start and end reuse the mapped start, so an empty selection stays empty.
        translatedEndOffset = translatedStartOffset;
      }
      else
      {
        translatedEndOffset = jspOffsetMapper.getJspOffset(endOffset);
      }

      // A reversed range, or no mapper yet, sets the selection to -1,-1.
      if (startOffset <= endOffset)
        super.setSelection(translatedStartOffset, translatedEndOffset);
      else
        super.setSelection(-1, -1);
    }
    else
    {
      super.setSelection(-1, -1);
    }
  }

  protected JavaBraceProvider getBraceProviderImpl()
  {
    TextBuffer textBuffer = getTextBuffer();

    if (textBuffer != null)
      return new JavaBraceProvider(textBuffer);

    return null;
  }

  /**
   * Translate the source buffer to Java and save the offsets
   */
  private void translateBuffer()
  {
    // Reset first so a failed or empty translation leaves no stale mapper behind.
    jspOffsetMapper = null;
    try
    {
      CodeEditor editor = getCodeEditor();
      // Without an editor there is no caret to map, so nothing is translated; contexts built from
      // an offset alone get no buffer.
      if (editor == null)
        return;
      
      JspInternalTranslator jspInternalTranslator = new JspInternalTranslator(getContext());

      // Map the caret position into the translated source
      javaCaretPosition = jspInternalTranslator.getOffsetMapper().getJavaOffset(editor.getCaretPosition());
      
      // If no Java was translated, then don't do anything
      if(javaCaretPosition != -1)
      {
        jspOffsetMapper = jspInternalTranslator.getOffsetMapper();
        translatedTextBuffer = jspInternalTranslator.getTranslatedSourceAsTextBuffer();
      }
    }
    catch(Exception e)
    {
      Assert.printStackTrace(e);
    }
  }

  /**
   * Translate the current offsets to Java dimensions
   */
  private void translateOffsets()
  {
    // If no Java source was translated, then we can't do any translation
    // so bail early
    if(javaCaretPosition == -1)
    {
      return;
    }

    CodeEditor editor = getCodeEditor();
    if(editor != null)
    {
      int startOffset;
      int endOffset;
      // The JSP selection length is applied unchanged in Java coordinates, which assumes the
      // selected text maps one to one.
      int cumulativeLength = super.getSelectionEnd() - super.getSelectionStart();
      // If the selection starts at the caret it extends forward from it; otherwise the caret is at
      // its end.
      boolean selectionForward = super.getSelectionStart() == editor.getCaretPosition();
      
      if(selectionForward)
      {
        startOffset = javaCaretPosition;
        endOffset = javaCaretPosition + cumulativeLength;
      }
      else
      {
        // make sure we do not overflow 
        if(javaCaretPosition >= cumulativeLength)
        {
          startOffset = javaCaretPosition - cumulativeLength;
          endOffset = javaCaretPosition;
        }
        else // backward and overflowing
        {
          startOffset = 0;
          endOffset = 0;
        }
      }

      translatedStartOffset = startOffset;
      translatedEndOffset = endOffset;
      
    }
  }

  /**
   * Clear the saved Java offsets until they are set again.
   */
  private void clearSavedOffsets()
  {
    translatedStartOffset = -1;
    translatedEndOffset = -1;
  }
}
