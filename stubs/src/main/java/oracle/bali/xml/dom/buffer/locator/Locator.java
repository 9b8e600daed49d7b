// Stand-in for the IDE's locator: where a piece of a DOM node lies in the source text.
package oracle.bali.xml.dom.buffer.locator;

public abstract class Locator
{
  private LocatorManager _manager;

  protected Locator(LocatorManager manager)
  {
    _manager = manager;
  }

  public LocatorManager getManager()
  {
    return _manager;
  }

  public abstract int getStartOffset();

  public abstract int getEndOffset();

  public int getLength()
  {
    return getEndOffset() - getStartOffset();
  }

  /** A copy of this locator (the same offsets). */
  public abstract Locator getCopy();

  public void attach(LocatorManager manager, boolean attach)
  {
    _manager = attach ? manager : null;
  }

  public String toString()
  {
    return getClass().getSimpleName() + "[" + getStartOffset() + "," + getEndOffset() + "]";
  }
}
