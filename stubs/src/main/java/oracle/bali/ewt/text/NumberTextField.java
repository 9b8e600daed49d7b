// Stand-in for the IDE's number field: a text field holding an Integer or a Float.
package oracle.bali.ewt.text;

import javax.swing.JTextField;

public class NumberTextField extends JTextField
{
  public NumberTextField()
  {
  }

  public void setDataType(Class<?> dataType)
  {
    _dataType = dataType;
  }

  public Class<?> getDataType()
  {
    return _dataType;
  }

  public void setDecimal(boolean decimal)
  {
    _decimal = decimal;
  }

  public boolean isDecimal()
  {
    return _decimal;
  }

  public void setSigned(boolean signed)
  {
    _signed = signed;
  }

  public boolean isSigned()
  {
    return _signed;
  }

  public void setNumber(Number number)
  {
    _number = number;
    setText((number == null) ? "" : number.toString());
  }

  /**
   * The number in the field; when the text is not an acceptable number, the last one set.
   */
  public Number getNumber()
  {
    String text = getText().trim();
    try
    {
      Number parsed;
      if (_decimal || Float.class.equals(_dataType) || Double.class.equals(_dataType))
        parsed = Float.valueOf(text);
      else
        parsed = Integer.valueOf(text);
      if ((_signed || parsed.doubleValue() >= 0) && validateNumber(parsed))
        return parsed;
    }
    catch (NumberFormatException e)
    {
    }
    return _number;
  }

  protected boolean validateNumber(Number number)
  {
    return true;
  }

  private Class<?> _dataType = Integer.class;
  private boolean _decimal;
  private boolean _signed = true;
  private Number _number;
}
