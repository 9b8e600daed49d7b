// Stand-in for the IDE's editor document: a Swing document over a text buffer.
package oracle.javatools.editor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.undo.UndoableEdit;

import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.buffer.TextBufferListener;

public class BasicDocument implements Document
{
  // Told before and after each change of the document.
  public interface PrePostDocumentListener
  {
    void preNotify(DocumentEvent e);

    void postNotify(DocumentEvent e);
  }

  private final String _fileType;
  private final TextBuffer _buffer;
  // The Swing side: kept equal to the buffer, it fires the document events and gives the elements.
  private final PlainDocument _doc = new PlainDocument();
  private final List<PrePostDocumentListener> _prePost =
    new CopyOnWriteArrayList<PrePostDocumentListener>();
  private boolean _syncing;

  public BasicDocument()
  {
    this(null, TextBufferFactory.createArrayTextBuffer());
  }

  public BasicDocument(String fileType, TextBuffer buffer)
  {
    _fileType = fileType;
    _buffer = buffer;
    try
    {
      _doc.insertString(0, buffer.getString(0, buffer.getLength()), null);
    }
    catch (BadLocationException e)
    {
      throw new IllegalStateException(e);
    }
    buffer.addTextBufferListener(new TextBufferListener()
    {
      public void insertUpdate(TextBuffer b, int offset, int count)
      {
        if (_syncing)
          return;
        _syncing = true;
        try
        {
          _doc.insertString(offset, b.getString(offset, count), null);
        }
        catch (BadLocationException e)
        {
        }
        finally
        {
          _syncing = false;
        }
      }

      public void removeUpdate(TextBuffer b, int offset, int count)
      {
        if (_syncing)
          return;
        _syncing = true;
        try
        {
          _doc.remove(offset, count);
        }
        catch (BadLocationException e)
        {
        }
        finally
        {
          _syncing = false;
        }
      }
    });
  }

  public String getFileType()
  {
    return _fileType;
  }

  public TextBuffer getTextBuffer()
  {
    return _buffer;
  }

  public LineMap getLineMap()
  {
    return _buffer.getLineMap();
  }

  public void readLock()
  {
    _buffer.readLock();
  }

  public void readUnlock()
  {
    _buffer.readUnlock();
  }

  // The flag asks for a lock that can be waited out; the buffer's lock is always waited for.
  public void writeLock(boolean interruptible)
  {
    _buffer.writeLock();
  }

  public void writeUnlock()
  {
    _buffer.writeUnlock();
  }

  public void beginEdit()
  {
    _buffer.beginEdit();
  }

  public UndoableEdit endEdit()
  {
    return _buffer.endEdit();
  }

  public void addPrePostDocumentListener(PrePostDocumentListener l)
  {
    _prePost.add(l);
  }

  public void removePrePostDocumentListener(PrePostDocumentListener l)
  {
    _prePost.remove(l);
  }

  public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
  {
    if (str == null || str.length() == 0)
      return;
    if (offset < 0 || offset > getLength())
      throw new BadLocationException("insert", offset);
    Change change = new Change(offset, str.length(), DocumentEvent.EventType.INSERT);
    for (PrePostDocumentListener l : _prePost)
      l.preNotify(change);
    _syncing = true;
    try
    {
      _buffer.insert(offset, str.toCharArray());
      _doc.insertString(offset, str, a);
    }
    finally
    {
      _syncing = false;
    }
    for (PrePostDocumentListener l : _prePost)
      l.postNotify(change);
  }

  public void remove(int offset, int len) throws BadLocationException
  {
    if (len <= 0)
      return;
    if (offset < 0 || offset + len > getLength())
      throw new BadLocationException("remove", offset);
    Change change = new Change(offset, len, DocumentEvent.EventType.REMOVE);
    for (PrePostDocumentListener l : _prePost)
      l.preNotify(change);
    _syncing = true;
    try
    {
      _buffer.remove(offset, len);
      _doc.remove(offset, len);
    }
    finally
    {
      _syncing = false;
    }
    for (PrePostDocumentListener l : _prePost)
      l.postNotify(change);
  }

  public int getLength()
  {
    return _doc.getLength();
  }

  public String getText(int offset, int length) throws BadLocationException
  {
    return _doc.getText(offset, length);
  }

  public void getText(int offset, int length, Segment txt) throws BadLocationException
  {
    _doc.getText(offset, length, txt);
  }

  public void addDocumentListener(DocumentListener listener)
  {
    _doc.addDocumentListener(listener);
  }

  public void removeDocumentListener(DocumentListener listener)
  {
    _doc.removeDocumentListener(listener);
  }

  public void addUndoableEditListener(UndoableEditListener listener)
  {
    _doc.addUndoableEditListener(listener);
  }

  public void removeUndoableEditListener(UndoableEditListener listener)
  {
    _doc.removeUndoableEditListener(listener);
  }

  public Object getProperty(Object key)
  {
    return _doc.getProperty(key);
  }

  public void putProperty(Object key, Object value)
  {
    _doc.putProperty(key, value);
  }

  public Position getStartPosition()
  {
    return _doc.getStartPosition();
  }

  public Position getEndPosition()
  {
    return _doc.getEndPosition();
  }

  public Position createPosition(int offs) throws BadLocationException
  {
    return _doc.createPosition(offs);
  }

  public Element[] getRootElements()
  {
    return _doc.getRootElements();
  }

  public Element getDefaultRootElement()
  {
    return _doc.getDefaultRootElement();
  }

  public void render(Runnable r)
  {
    _doc.render(r);
  }

  // The change told to the pre/post listeners.
  private final class Change implements DocumentEvent
  {
    private final int _offset;
    private final int _length;
    private final EventType _type;

    Change(int offset, int length, EventType type)
    {
      _offset = offset;
      _length = length;
      _type = type;
    }

    public int getOffset()
    {
      return _offset;
    }

    public int getLength()
    {
      return _length;
    }

    public Document getDocument()
    {
      return BasicDocument.this;
    }

    public EventType getType()
    {
      return _type;
    }

    public ElementChange getChange(Element elem)
    {
      return null;
    }
  }
}
