package oracle.jdevimpl.webapp.css.editor.format;

import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.ceditor.CodeEditorController;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.view.View;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;

/**
 * Handles user initiated reformatting.
 */ 
public class CSSFormattingController implements Controller, ContextMenuListener
{
  
  private static IdeAction _formatAction;

  public CSSFormattingController() {
    // The field is static, so each new controller replaces the shared action and registers on it
    // again.
    _formatAction = IdeAction.find(CodeEditorController.FORMAT_CMD_ID);
    _formatAction.addController(this);
  }
  
  /**
   * Check if the context is a CSS context.
   * @param context
   * @return true if is a CSS context else false
   */
  protected boolean isCSSContext(Context context) {
    Node node = context.getNode();
    // The instanceof test already excludes null.
    if (node != null && node instanceof CSSSourceNode) {
        return true;
    }
    return false;
  }

  @Override
  public void menuWillShow( ContextMenu popup )
  {
    Context context = popup != null ? 
                      popup.getContext() :
                      null;
    if (context != null 
        &&  isCSSContext(context)) {
      JMenuItem formatMenu = popup.createMenuItem( _formatAction ); 
      popup.add(formatMenu, MenuConstants.SECTION_SEARCH_CTXT_MENU);
    }           
  }

  @Override
  public void menuWillHide( ContextMenu popup )
  {
  }

  @Override
  public boolean handleDefaultAction(Context context)
  {
    return false;
  }

  /**
   * Determine if this controller can handle the given action.
   * 
   * @param action The action in question
   * @param context The current context
   * @return true if this controller understands the specified action.  
   */
  public boolean update(IdeAction action, Context context)
  {
    // Returning false for non-CSS contexts leaves the action to other controllers.
    if (!isCSSContext(context))
       return false;
    // The format command works on the selected text, or on the
    // entire buffer if there is no selection.
    int cmdID = action.getCommandId();
    if (cmdID == _formatAction.getCommandId())
    {
      // The format command is only available for text nodes
      Node node = context.getNode();
      if (node instanceof TextNode)
      {   
        TextNode text = (TextNode)node;
        
        // Enable the format command only if the node is not empty
        if (!text.hasEmptyTextBuffer())
        {
          action.setEnabled(true);
        }
      }
      else
      {
        action.setEnabled(false);
      }
      
      return true;
    }
    return false;
  }

   /**
   * Handle the indicated event.  The request will only be 
   * processed if update returns true.
   * @param action The action being serviced.
   * @param context The context that was active when the action was fired
   */
  public boolean handleEvent(IdeAction action, Context context)
  {
    if (!isCSSContext(context)) {
      return false;
    }
    _reformat(context);
    return true;
  }
  
  /**
   * Reformats the selection, or the whole buffer, of the context's node.
   * @param context
   */
  private void _reformat(Context context) {
    CSSFormatter formatter = null;
    TextBuffer textBuffer = null;
    Node node = context.getNode();
    
    if( node instanceof TextNode ) {
      TextNode textNode = (TextNode)node;
      // tryAcquireTextBuffer may give null, and then nothing is formatted.
      textBuffer = textNode.tryAcquireTextBuffer();
    }
    
    if (textBuffer == null) {
      return;
    }
    
    View view = context.getView();
    if (view instanceof CodeEditor) {
      CodeEditor ce = (CodeEditor)view;
      int start = ce.getSelectionStart();
      int end = ce.getSelectionEnd();
      String text = ce.getSelectedText();
      // a selection
      if ((text != null) && (!text.equals("")) && (end > start)) {
        // the formatter is given that particular region to reformat
        formatter = new CSSFormatter(textBuffer, start, end, ce.getCaretPosition());
      } else {
        // the formatter will reformat the entire document
        formatter = new CSSFormatter(textBuffer, ce.getCaretPosition());
      }
      // reformat the text and write it into the text buffer
      formatter.reformatAndWrite(_formatAction.getCommandId(), context);
      // -1 means no caret mapping was found, so the caret is left where it is.
      int newCaretPos = formatter.getNewOffsetPosition();
      if (newCaretPos != -1) {
        ce.setCaretPosition(newCaretPos);
      }
    } else {
      // Without a code editor there is no caret to track.
      formatter = new CSSFormatter(textBuffer, -1);
      formatter.reformatAndWrite(_formatAction.getCommandId(), context);
    }
    return;
  }
}
