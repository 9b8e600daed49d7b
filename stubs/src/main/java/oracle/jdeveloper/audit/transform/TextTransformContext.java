// Stand-in for the IDE's context of a text transform: the buffer, the location and the edits made.
package oracle.jdeveloper.audit.transform;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.audit.model.Location;

public class TextTransformContext
{
  private final TextBuffer _buffer;
  private final Location _location;
  private final List<UndoableEdit> _edits = new ArrayList<UndoableEdit>();

  public TextTransformContext(TextBuffer buffer, Location location)
  {
    _buffer = buffer;
    _location = location;
  }

  public TextBuffer getBuffer()
  {
    return _buffer;
  }

  public Location getLocation()
  {
    return _location;
  }

  public void addEdit(UndoableEdit edit)
  {
    _edits.add(edit);
  }

  public List<UndoableEdit> getEdits()
  {
    return _edits;
  }
}
