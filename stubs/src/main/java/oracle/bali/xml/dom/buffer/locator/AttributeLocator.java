// Stand-in for the IDE's locator of an attribute: its name, '=', value and quotes.
package oracle.bali.xml.dom.buffer.locator;

public class AttributeLocator extends Locator
{
  private SimpleLocator _name;
  private SimpleLocator _equals;
  private TextLocator _value;
  private short _quoteStyle;
  private short _quoteUsage;
  private boolean _specified = true;

  public AttributeLocator(LocatorManager manager, SimpleLocator nameLocator)
  {
    super(manager);
    _name = nameLocator;
  }

  public int getStartOffset()
  {
    return (_name == null) ? -1 : _name.getStartOffset();
  }

  public int getEndOffset()
  {
    if (_value != null && _value.getEndOffset() >= 0)
      return _value.getEndOffset() + ((_quoteUsage != 0) ? 1 : 0);
    if (_equals != null)
      return _equals.getEndOffset();
    return (_name == null) ? -1 : _name.getEndOffset();
  }

  public SimpleLocator getNameLocator()
  {
    return _name;
  }

  public void setNameLocator(SimpleLocator nameLocator)
  {
    _name = nameLocator;
  }

  public SimpleLocator getEqualsLocator()
  {
    return _equals;
  }

  public void setEqualsLocator(SimpleLocator equalsLocator)
  {
    _equals = equalsLocator;
  }

  public TextLocator getValueLocator()
  {
    return _value;
  }

  public void setValueLocator(TextLocator valueLocator)
  {
    _value = valueLocator;
  }

  public short getQuoteStyle()
  {
    return _quoteStyle;
  }

  public void setQuoteStyle(short quoteStyle)
  {
    _quoteStyle = quoteStyle;
  }

  public short getQuoteUsage()
  {
    return _quoteUsage;
  }

  public void setQuoteUsage(short quoteUsage)
  {
    _quoteUsage = quoteUsage;
  }

  public boolean isSpecified()
  {
    return _specified;
  }

  public void setSpecified(boolean specified)
  {
    _specified = specified;
  }

  public Locator getCopy()
  {
    AttributeLocator copy = new AttributeLocator(getManager(), _name);
    copy._equals = _equals;
    copy._value = _value;
    copy._quoteStyle = _quoteStyle;
    copy._quoteUsage = _quoteUsage;
    copy._specified = _specified;
    return copy;
  }
}
