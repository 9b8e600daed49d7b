package oracle.jdevimpl.webapp.html.javascript.peek;

import java.awt.Rectangle;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.javascript.editor.peek.JavaScriptEditorPeekPlugin;
import oracle.ide.javascript.refactoring2.JavaScriptBrowseClickPlugin2;
import oracle.ide.peek.Peek;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.language.NumberRange;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;

/**
 * Handle peek for JavaScript in HTML,
 * (i.e. inline JS in the HTML).
 * 
 * This simply delegates,
 * although there is some HTML-specific logic here.
 * 
 * @see HtmlSourceNode
 */
public class JavaScriptInHtmlEditorPeekPlugin extends 
  JavaScriptEditorPeekPlugin
  {
  /**
   * Install peek only for editors of HTML sources.
   * 
   * @param textEditor Editor
   * @return  True if the editor's node is an HTML source node
   */
  public boolean installPeekableEditor(final BasicEditorPane textEditor) 
    {
    // Peek is installed only for HTML source nodes; every other editor is left to other plugins.
    final Context context = CodeEditor.getContext(textEditor);
    if (context.getNode() instanceof HtmlSourceNode)
      return true;

    return false;
    }
    
  /**
   * Allow peek for inline JS within HTML,
   * for identifiers.
   * 
   * @param textEditor Editor
   * @param offset Caret position.
   * @return Range of identifiers, or null if not inside JavaScript
   */
  public NumberRange getRectangleOffsets(final BasicEditorPane textEditor, 
                                          final int offset)
    {
    // Only acknowledge a click over JS identifiers

    final Context context      = CodeEditor.getContext(textEditor);
    // The cast relies on installPeekableEditor having accepted only editors whose node is an
    // HtmlSourceNode; any other node type here throws ClassCastException.
    final HtmlSourceNode htmlSourceNode     = (HtmlSourceNode) context.getNode();
    // Returning null outside JavaScript means clicks on HTML markup are not treated as peekable,
    // so the base JS logic never sees them.
    if (JavaScriptInHtmlUtils.isInsideJavaScript(context, htmlSourceNode, 
                                                  offset))
      return JavaScriptBrowseClickPlugin2.getIdentifierAtOffset(offset, textEditor);
    return null;
    }
  
  /**
   * Peek anything that JS peek allows.
   * This calls down to the superclass. 
   * 
   * @param textEditor Editor
   * @param offset Source offset
   * @param rectangle Position of the peek popup
   * @return  The peek
   */
  @Override
  public Peek getPeek(final BasicEditorPane textEditor, final int offset, final Rectangle rectangle) 
  {
      // No HTML-specific filtering happens here; filtering is done by getRectangleOffsets before a
      // peek is requested.
      return super.getPeek(textEditor, offset, rectangle);
  }


  }
