// Stand-in for the IDE's numeric spin box model: an integer kept within a range, stepped by one.
package oracle.bali.ewt.spinBox;

import oracle.bali.share.collection.Range;

public class NumericSpinBoxModel implements SpinBoxModel
{
  public NumericSpinBoxModel(Range range)
  {
    _range = range;
    _value = range.inRange(0) ? 0 : range.getLowerLimit();
  }

  public Range getRange()
  {
    return _range;
  }

  public Object getValue()
  {
    return Integer.valueOf(_value);
  }

  public int getIntValue()
  {
    return _value;
  }

  /**
   * Values outside the range are brought to the nearest limit.
   */
  public void setValue(int value)
  {
    _value = Math.max(_range.getLowerLimit(), Math.min(_range.getUpperLimit(), value));
  }

  public void increment()
  {
    setValue(_value + 1);
  }

  public void decrement()
  {
    setValue(_value - 1);
  }

  private final Range _range;
  private int _value;
}
