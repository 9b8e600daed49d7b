// Stand-in for the IDE's range of offsets.
package oracle.javatools.editor.language;

public class NumberRange
{
  private final int _start;
  private final int _end;

  public NumberRange(int start, int end)
  {
    _start = start;
    _end = end;
  }

  public int getStart()
  {
    return _start;
  }

  public int getEnd()
  {
    return _end;
  }
}
