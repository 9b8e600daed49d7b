// Stand-in for the IDE's editable text buffer.
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.Reader;
import javax.swing.undo.UndoableEdit;

public interface TextBuffer extends ReadTextBuffer
{
  // The edit made (it undoes and redoes that change alone).
  UndoableEdit insert(int offset, char[] chars);

  void insert(int offset, Reader reader) throws IOException;

  void append(char[] chars);

  UndoableEdit remove(int offset, int count);

  void removeToEnd(int offset);

  void beginEdit();

  UndoableEdit endEdit();

  int getChangeId();

  boolean isReadOnly();

  void setReadOnly(boolean readOnly);

  void writeLock();

  void writeUnlock();

  OffsetMark addOffsetMark(int offset);

  void addTextBufferListener(TextBufferListener listener);

  void removeTextBufferListener(TextBufferListener listener);
}
