// Stand-in for the IDE's text buffer factory.
package oracle.javatools.buffer;

import java.io.IOException;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class TextBufferFactory
{
  public static TextBuffer createArrayTextBuffer()
  {
    return new ArrayTextBuffer();
  }

  public static ReadTextBuffer createReadTextBuffer(String text)
  {
    ArrayTextBuffer buffer = new ArrayTextBuffer();
    buffer.append(text.toCharArray());
    return buffer;
  }

  public static ReadTextBuffer createReadTextBuffer(char[] text)
  {
    ArrayTextBuffer buffer = new ArrayTextBuffer();
    buffer.append(text);
    return buffer;
  }

  // A text buffer held in a StringBuilder.
  private static final class ArrayTextBuffer implements TextBuffer
  {
    private final StringBuilder _text = new StringBuilder();
    private final ReentrantLock _lock = new ReentrantLock();
    private final List<TextBufferListener> _listeners =
      new CopyOnWriteArrayList<TextBufferListener>();
    private final List<WeakReference<Mark>> _marks = new ArrayList<WeakReference<Mark>>();
    private int _changeId;
    private boolean _readOnly;
    private CompoundEdit _edit;
    private int _editDepth;
    private boolean _undoing;

    public int getLength()
    {
      return _text.length();
    }

    public char getChar(int offset)
    {
      return _text.charAt(offset);
    }

    public char[] getChars(int offset, int count)
    {
      char[] chars = new char[count];
      _text.getChars(offset, offset + count, chars, 0);
      return chars;
    }

    public String getString(int offset, int count)
    {
      return _text.substring(offset, offset + count);
    }

    public String toString()
    {
      return _text.toString();
    }

    public LineMap getLineMap()
    {
      return new Lines();
    }

    public void readLock()
    {
      _lock.lock();
    }

    // Unlocking a lock the thread does not hold does nothing.
    public void readUnlock()
    {
      if (_lock.isHeldByCurrentThread())
        _lock.unlock();
    }

    public void writeLock()
    {
      _lock.lock();
    }

    public void writeUnlock()
    {
      if (_lock.isHeldByCurrentThread())
        _lock.unlock();
    }

    public boolean isReadOnly()
    {
      return _readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
      _readOnly = readOnly;
    }

    public int getChangeId()
    {
      return _changeId;
    }

    public UndoableEdit insert(int offset, char[] chars)
    {
      if (chars == null || chars.length == 0)
        return new AbstractUndoableEdit();
      _text.insert(offset, chars);
      _changeId++;
      synchronized (_marks)
      {
        for (Iterator<WeakReference<Mark>> it = _marks.iterator(); it.hasNext(); )
        {
          Mark m = it.next().get();
          if (m == null)
            it.remove();
          else if (m._offset > offset)
            m._offset += chars.length;
        }
      }
      Edit edit = new Edit(true, offset, new String(chars));
      record(edit);
      for (TextBufferListener l : _listeners)
        l.insertUpdate(this, offset, chars.length);
      return edit;
    }

    public void insert(int offset, Reader reader) throws IOException
    {
      StringBuilder sb = new StringBuilder();
      char[] buf = new char[4096];
      int n;
      while ((n = reader.read(buf)) != -1)
        sb.append(buf, 0, n);
      insert(offset, sb.toString().toCharArray());
    }

    public void append(char[] chars)
    {
      insert(_text.length(), chars);
    }

    public UndoableEdit remove(int offset, int count)
    {
      if (count <= 0)
        return new AbstractUndoableEdit();
      String removed = _text.substring(offset, offset + count);
      _text.delete(offset, offset + count);
      _changeId++;
      synchronized (_marks)
      {
        for (Iterator<WeakReference<Mark>> it = _marks.iterator(); it.hasNext(); )
        {
          Mark m = it.next().get();
          if (m == null)
            it.remove();
          else if (m._offset >= offset + count)
            m._offset -= count;
          else if (m._offset > offset)
            m._offset = offset;
        }
      }
      Edit edit = new Edit(false, offset, removed);
      record(edit);
      for (TextBufferListener l : _listeners)
        l.removeUpdate(this, offset, count);
      return edit;
    }

    public void removeToEnd(int offset)
    {
      remove(offset, _text.length() - offset);
    }

    public void beginEdit()
    {
      if (_editDepth++ == 0)
        _edit = new CompoundEdit();
    }

    public UndoableEdit endEdit()
    {
      if (_editDepth == 0)
        return null;
      if (--_editDepth > 0)
        return null;
      CompoundEdit edit = _edit;
      _edit = null;
      edit.end();
      return edit;
    }

    public OffsetMark addOffsetMark(int offset)
    {
      Mark m = new Mark(offset);
      synchronized (_marks)
      {
        _marks.add(new WeakReference<Mark>(m));
      }
      return m;
    }

    public void addTextBufferListener(TextBufferListener listener)
    {
      _listeners.add(listener);
    }

    public void removeTextBufferListener(TextBufferListener listener)
    {
      _listeners.remove(listener);
    }

    private void record(Edit e)
    {
      if (_edit != null && !_undoing)
        _edit.addEdit(e);
    }

    private static final class Mark implements OffsetMark
    {
      private int _offset;

      Mark(int offset)
      {
        _offset = offset;
      }

      public int getOffset()
      {
        return _offset;
      }
    }

    // One insert or remove, undoable against this buffer.
    private final class Edit extends AbstractUndoableEdit
    {
      private final boolean _insert;
      private final int _offset;
      private final String _string;

      Edit(boolean insert, int offset, String string)
      {
        _insert = insert;
        _offset = offset;
        _string = string;
      }

      public void undo()
      {
        super.undo();
        apply(!_insert);
      }

      public void redo()
      {
        super.redo();
        apply(_insert);
      }

      private void apply(boolean insert)
      {
        _undoing = true;
        try
        {
          if (insert)
            insert(_offset, _string.toCharArray());
          else
            remove(_offset, _string.length());
        }
        finally
        {
          _undoing = false;
        }
      }
    }

    // Line starts computed from the current text.
    private final class Lines implements LineMap
    {
      private final int[] _starts;

      Lines()
      {
        List<Integer> starts = new ArrayList<Integer>();
        starts.add(0);
        for (int i = 0; i < _text.length(); i++)
        {
          if (_text.charAt(i) == '\n')
            starts.add(i + 1);
        }
        _starts = new int[starts.size()];
        for (int i = 0; i < _starts.length; i++)
          _starts[i] = starts.get(i);
      }

      public int getLineCount()
      {
        return _starts.length;
      }

      public int getLineFromOffset(int offset)
      {
        int line = 0;
        while (line + 1 < _starts.length && _starts[line + 1] <= offset)
          line++;
        return line;
      }

      public int getLineStartOffset(int line)
      {
        return _starts[line];
      }

      public int getLineEndOffset(int line)
      {
        return line + 1 < _starts.length ? _starts[line + 1] : _text.length();
      }
    }
  }
}
