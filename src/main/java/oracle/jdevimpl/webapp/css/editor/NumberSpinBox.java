package oracle.jdevimpl.webapp.css.editor;

import oracle.bali.ewt.spinBox.NumericSpinBoxModel;
import oracle.bali.ewt.spinBox.SpinAccelerator;
import oracle.bali.ewt.spinBox.SpinBox;
import oracle.bali.ewt.spinBox.SpinBoxModel;
import oracle.bali.ewt.spinBox.WrappingNumericSpinBoxModel;
import oracle.bali.share.collection.Range;

/**
 * A numeric spin box for integer entry.
 * @see oracle.bali.ewt.spinBox.SpinBox
 */
public class NumberSpinBox
  extends SpinBox
{
  public NumberSpinBox()
  {
    // With min and max both 0 the only accepted value is 0 until setRange widens it.
    this(0, 0);
  }

  public NumberSpinBox(int min, int max)
  {
    this(min, max, false);
  }

  public NumberSpinBox(int min, int max, boolean decimal)
  {
    super(new NumberSpinBuddy(decimal),
          new NumericSpinBoxModel(new Range(min, max)));
    
    NumberSpinBuddy buddy = (NumberSpinBuddy)getSpinBuddy();
    // The buddy needs the range to size its columns and decide whether a sign is allowed.
    buddy.setRange(getRange());
    
    _defaultAccelerator(getRange());
  }
  
  private void _defaultAccelerator(Range range)
  {
    // The accelerator is sized from the span; for example a range of -10 to 90 gives 100.
    setAccelerator(SpinAccelerator.createDefaultAccelerator(
                      range.getUpperLimit() - range.getLowerLimit()));
  }
  
  public int getIntValue()
  {
    NumberSpinBuddy buddy = (NumberSpinBuddy)getSpinBuddy();
    return buddy.getNumber().intValue();
  }
  
  public float getFloatValue()
  {
    NumberSpinBuddy buddy = (NumberSpinBuddy)getSpinBuddy();
    return buddy.getNumber().floatValue();
  }
  
  public final int getMaximum()
  {
    return getRange().getUpperLimit();
  }

  public final int getMinimum()
  {
    return getRange().getLowerLimit();
  }
  
  public Range getRange()
  {
    return ((NumericSpinBoxModel)getModel()).getRange();
  }

  public boolean isWrapping()
  {
    return _wrapping;
  }

  /** Sets the integer value through the model. */
  public void setIntValue(int value)
  {
    // Skipping equal values avoids resetting the model and firing redundant changes.
    if (value != getIntValue())
    {
      NumericSpinBoxModel model = (NumericSpinBoxModel)getModel();
      model.setValue(value);
      setModel(model);    // set the model
    }
  }
  
  /**
   * Sets a float value.  This will only work if the decimal point is set.
   */
  public void setFloatValue(float value)
  {
    // Goes through the buddy rather than the model, so the model's range is not applied here.
    if (value != getFloatValue())
    {
      NumberSpinBuddy buddy = (NumberSpinBuddy)getSpinBuddy();
      buddy.setValue(new Float(value));
    }
  }

  /**
   * Sets the maximum limit of the range.
   */
  public final void setMaximum(int maximum)
  {
    Range range = getRange();
    int lower = range.getLowerLimit();
    // Pulls the lower limit down so the range never inverts; for example 5..10 with maximum 3
    // becomes 3..3.
    if (lower > maximum)
    {
      lower = maximum;
    }
    
    setRange(new Range(lower, maximum));
  }

  /**
   * Sets the minimum limit of the range.
   */
  public final void setMinimum(int minimum)
  {
    Range range = getRange();
    int upper = range.getUpperLimit();
    // Raises the upper limit so the range never inverts; for example 0..4 with minimum 8 becomes
    // 8..8.
    if (upper < minimum)
    {
      upper = minimum;
    }
    
    setRange(new Range(minimum, upper));
  }

  /**
   * Sets the range for this model.
   *
   * @param range  This defines lower and upper limits for this model
   */
  public void setRange(Range range)
  {
    // Build a new model for the range, preserving the current value
    // where it still fits
    Object value = (isWrapping()) ? new WrappingNumericSpinBoxModel(range) 
                                  : new NumericSpinBoxModel(range);

    // get current value and try to set it.
    int intValue = getIntValue();
    // A current value outside the new range is dropped and the new model keeps its own starting
    // value.
    if (range.inRange(intValue))
      ((NumericSpinBoxModel)value).setValue(intValue);
    
    setModel((SpinBoxModel)value);

    _defaultAccelerator(range);
    ((NumberSpinBuddy)getSpinBuddy()).setRange(range);
  }
  
  public void setWrapping(boolean wrapping)
  {
    if (wrapping != isWrapping())
    {
      _wrapping = wrapping;
      // Rebuilding with the same range swaps in the wrapping or non-wrapping model type.
      setRange(getRange());
    }
  }
  
  
  private boolean _wrapping = false;
}
