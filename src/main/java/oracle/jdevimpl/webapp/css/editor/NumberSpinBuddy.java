package oracle.jdevimpl.webapp.css.editor;

import oracle.bali.ewt.spinBox.SpinBuddy;
import oracle.bali.ewt.text.NumberTextField;
import oracle.bali.share.collection.Range;

/**
 * A number text field used as the editing buddy of a spin box.
 * @see oracle.bali.ewt.spinBox.SpinBuddy
 */
public class NumberSpinBuddy 
  extends NumberTextField
  implements SpinBuddy
{
  public NumberSpinBuddy()
  {
    this(false);
  }
  
  public NumberSpinBuddy(boolean isFloat)
  {
    setFloat(isFloat);
  }


  // Only the limit on the same side of zero as the number is checked.
  protected boolean validateNumber(Number number)
  {
    // With no range set yet, every number is accepted.
    Range range = _mRange;
    if (range == null)
      return true;
    
    int intValue = number.intValue();
    // For example with range 5..10 the value 2 passes: positives are only checked against the
    // upper limit.
    return (((intValue >= 0) || (intValue >= range.getLowerLimit())) &&
            ((intValue <= 0) || (intValue <= range.getUpperLimit())));
  }


  public void setValue(Object value)
  {
    // A null value throws here.
    if (!value.equals(getNumber()))
    {
      _setValue(value);
    }
  }

  /**
   * Set the data type such that the component handles either floats
   * or integers and sets to decimal.
   * @see #setDataType(java.lang.Class)
   * @see #setDecimal(boolean)
   */
  public void setFloat(boolean isFloat)
  {
    setDataType(isFloat ? Float.class : Integer.class);
    setDecimal(isFloat);
  }

  /**
   * Set the range for proper display of the numbers.
   * @param range is the appropriate range.
   */
  public void setRange(Range range)
  {
    // A sign is only allowed when the range reaches below zero.
    setSigned(range.getLowerLimit() < 0);
    
    int lowerDigits = _sDigits(range.getLowerLimit());
    int upperDigits = _sDigits(range.getUpperLimit());
    setColumns(Math.max(lowerDigits, upperDigits));
    
    _mRange = range;
  }

  public void updateUI()
  {
    super.updateUI();
    
    // Reapplied after each look-and-feel change so the field blends into the spin box.
    setBorder(null);
    setOpaque(true);
    
    setForeground(null);
    setBackground(null);
  }

  /**
   * Update the value, selecting the text when focused.
   */
  private void _setValue(Object value)
  {
    setNumber((Number)value);
    if (hasFocus())
    {
      selectAll();
    }
  }


  /**
   * Counts digits plus one for a minus sign: 0 gives 1, 250 gives 3, -45 gives 3.
   */
  private static final int _sDigits(int value)
  {
    int digits;
    if (value < 0)
    {
      // Integer.MIN_VALUE stays negative after negation, so the loop stops after one digit.
      value = -value;
      digits = 1;
    }
    else
    {
      digits = 0;
    }
    
    do
    {
      digits++;
      value /= 10;
    } while (value > 0);
    
    return digits;
  }
  
  private Range       _mRange;
}
