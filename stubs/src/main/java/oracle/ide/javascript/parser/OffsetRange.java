// Stand-in for the IDE's JavaScript parser offset range: a start and an end offset in a text.
package oracle.ide.javascript.parser;

public class OffsetRange
{
  private final int _start;
  private final int _end;

  public OffsetRange(int start, int end)
  {
    _start = start;
    _end = end;
  }

  public int getStartOffset()
  {
    return _start;
  }

  public int getEndOffset()
  {
    return _end;
  }

  public int getLength()
  {
    return _end - _start;
  }

  public boolean containsInclusive(int offset)
  {
    return offset >= _start && offset <= _end;
  }

  public boolean equals(Object o)
  {
    return o instanceof OffsetRange && ((OffsetRange) o)._start == _start
      && ((OffsetRange) o)._end == _end;
  }

  public int hashCode()
  {
    return _start * 31 + _end;
  }

  public String toString()
  {
    return "[" + _start + "," + _end + ")";
  }
}
