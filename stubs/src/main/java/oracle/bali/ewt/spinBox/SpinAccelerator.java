// Stand-in for the IDE's spin acceleration setting.
package oracle.bali.ewt.spinBox;

public class SpinAccelerator
{
  public static SpinAccelerator createDefaultAccelerator(int span)
  {
    return new SpinAccelerator(span);
  }

  private SpinAccelerator(int span)
  {
    _span = span;
  }

  public int getSpan()
  {
    return _span;
  }

  private final int _span;
}
