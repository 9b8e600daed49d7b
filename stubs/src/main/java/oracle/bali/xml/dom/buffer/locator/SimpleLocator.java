// Stand-in for the IDE's locator of one stretch [start, end) of the source text.
package oracle.bali.xml.dom.buffer.locator;

public class SimpleLocator extends Locator
{
  private int _start;
  private int _end;

  public SimpleLocator(LocatorManager manager, int startOffset, int endOffset)
  {
    super(manager);
    _start = startOffset;
    _end = endOffset;
  }

  public int getStartOffset()
  {
    return _start;
  }

  public int getEndOffset()
  {
    return _end;
  }

  public void setStartOffset(int startOffset)
  {
    _start = startOffset;
  }

  public void setEndOffset(int endOffset)
  {
    _end = endOffset;
  }

  /** The length of the stretch as the DOM sees it. */
  public int getDomLength()
  {
    return _end - _start;
  }

  public void move(int amount)
  {
    _start += amount;
    _end += amount;
  }

  public Locator getCopy()
  {
    return new SimpleLocator(getManager(), _start, _end);
  }

  /** Shifts or grows the stretch for characters inserted at index. */
  protected void adjustForCharactersAdded(int index, int length)
  {
    if (index < _start)
      move(length);
    else if (index < _end)
      _end += length;
  }

  /** Shifts or shrinks the stretch for characters removed at index; true when it became empty. */
  protected boolean adjustForCharactersRemoved(int index, int length)
  {
    _start = _shift(_start, index, length);
    _end = _shift(_end, index, length);
    return _end == _start;
  }

  private static int _shift(int offset, int index, int length)
  {
    if (offset <= index)
      return offset;
    if (offset >= index + length)
      return offset - length;
    return index;
  }

}
