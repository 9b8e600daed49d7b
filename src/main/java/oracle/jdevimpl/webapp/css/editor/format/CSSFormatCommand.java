package oracle.jdevimpl.webapp.css.editor.format;

import java.io.Reader;
import java.io.StringReader;

import javax.swing.undo.UndoableEdit;

import oracle.ide.controller.Command;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdevimpl.webapp.css.editor.CSSEditorArb;

/**
 * This command is used to format the CSS text.
 */
public class CSSFormatCommand extends Command {
  private TextBuffer _buffer;
  private String _newBuffer;
  private int _startOffset;
  private int _endOffset;
  private UndoableEdit _undoableEdit;
  private boolean _startWritingFromPrevLine;

  /**
   * Create the command
   * @param buffer the text buffer
   * @param commandId the command id
   * @param newBuffer the new buffer to write to the TextBufffer <b>buffer</b>
   * @param startWritingFromPrevLine whether to start writing one character
   * before <b>startOffset</b>
   * @param startOffset the offset in the text buffer where to start writing the
   * <b>newBuffer</b>
   * @param endOffset the position in the buffer where to end the write
   */
  public CSSFormatCommand(TextBuffer buffer, int commandId, String newBuffer,
                          boolean startWritingFromPrevLine, 
                          int startOffset, int endOffset) {
    // The label text comes from the resource bundle by index; the 0 is passed unchanged to the
    // Command superclass.
    super(commandId, 0, CSSEditorArb.getString(29));
    _buffer = buffer;
    _newBuffer = newBuffer;
    _startWritingFromPrevLine = startWritingFromPrevLine;
    _startOffset = startOffset;
    _endOffset = endOffset;
    // getting rid of the last line feed character
    if (_newBuffer.length() > 0 && _newBuffer.endsWith("\n"))
        _newBuffer = _newBuffer.substring(0, _newBuffer.length()-1);
  }

  /**
   * Get the undoable edit represented by this command.
   * @return  the Undo Edit.
   */
  public UndoableEdit getUndoableEdit() {
    return _undoableEdit;
  }
  
  //////////////////////////////////////////
  // Methods to implement the Command API //
  //////////////////////////////////////////
  
  public int doit() throws Exception {
    
    if(_buffer == null ) {
      return 1;
    }
    // A null edit means the replacement has not run yet. Any later call replays the saved edit
    // instead of editing the buffer again.
    if(_undoableEdit == null) {  
      // first time we are called
      if (_startWritingFromPrevLine)
          _startOffset = _startOffset-1;
      Reader reader = new StringReader(_newBuffer);
      // replace the text
      _buffer.beginEdit();
      // The remove and the insert are bracketed by beginEdit and endEdit, so undo and redo treat
      // them as one edit.
      _buffer.remove(_startOffset, (_endOffset - _startOffset));
      _buffer.insert(_startOffset, reader);
      // save the undoable edit      
      _undoableEdit = _buffer.endEdit();
    } else {
      // a redo
      _undoableEdit.redo();
    }
    return 0;
  }
  
  /**
   * Undo this command. Restore the formatted text to the previous content
   * @throws java.lang.Exception when the undo could not be performed 
   * @return OK If undo was successful, else failed
   */
  public int undo() throws Exception {
    // Undo before the first doit has nothing to restore.
    if (_undoableEdit == null)
      throw new IllegalStateException("no undoable edit created");
    if (_undoableEdit.canUndo()) {
      _undoableEdit.undo();
      return 0;
    }
    return 1;
  }
}
