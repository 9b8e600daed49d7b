// Stand-in for the IDE's integer spin box over a range.
package oracle.bali.ewt.spinBox;

import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.share.collection.Range;

public class NumericSpinBox extends SpinBox
{
  public NumericSpinBox(int min, int max)
  {
    super(new Buddy(), new NumericSpinBoxModel(new Range(min, max)));
    ((Buddy) getSpinBuddy()).setColumns(Math.max(String.valueOf(min).length(),
                                                  String.valueOf(max).length()));
  }

  /**
   * The value typed in the field when it is a number in range, else the model's value.
   */
  public int getIntValue()
  {
    NumericSpinBoxModel model = (NumericSpinBoxModel) getModel();
    Number typed = ((Buddy) getSpinBuddy()).getNumber();
    if (typed != null && model.getRange().inRange(typed.intValue()) &&
        typed.intValue() != model.getIntValue())
    {
      model.setValue(typed.intValue());
      modelChanged();
    }
    return model.getIntValue();
  }

  public Object getValue()
  {
    return Integer.valueOf(getIntValue());
  }

  public void setIntValue(int value)
  {
    ((NumericSpinBoxModel) getModel()).setValue(value);
    modelChanged();
  }

  private static final class Buddy extends NumberTextField implements SpinBuddy
  {
    public void setValue(Object value)
    {
      setNumber((Number) value);
    }
  }
}
