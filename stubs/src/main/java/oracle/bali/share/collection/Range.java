// Stand-in for the IDE's integer range: a lower and an upper limit, both included.
package oracle.bali.share.collection;

public class Range
{
  public Range(int lowerLimit, int upperLimit)
  {
    _lower = lowerLimit;
    _upper = upperLimit;
  }

  public int getLowerLimit()
  {
    return _lower;
  }

  public int getUpperLimit()
  {
    return _upper;
  }

  public boolean inRange(int value)
  {
    return value >= _lower && value <= _upper;
  }

  private final int _lower;
  private final int _upper;
}
