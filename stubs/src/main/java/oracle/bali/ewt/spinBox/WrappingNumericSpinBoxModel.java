// Stand-in for the IDE's numeric spin box model that wraps around at its limits.
package oracle.bali.ewt.spinBox;

import oracle.bali.share.collection.Range;

public class WrappingNumericSpinBoxModel extends NumericSpinBoxModel
{
  public WrappingNumericSpinBoxModel(Range range)
  {
    super(range);
  }

  public void increment()
  {
    if (getIntValue() >= getRange().getUpperLimit())
      setValue(getRange().getLowerLimit());
    else
      super.increment();
  }

  public void decrement()
  {
    if (getIntValue() <= getRange().getLowerLimit())
      setValue(getRange().getUpperLimit());
    else
      super.decrement();
  }
}
