// Stand-in for the IDE's record of one property's old and new value.
package oracle.bali.xml.share;

public class PropertyChange
{
  private final String _name;
  private final Object _oldValue;
  private final Object _newValue;

  public PropertyChange(String name, Object oldValue, Object newValue)
  {
    _name = name;
    _oldValue = oldValue;
    _newValue = newValue;
  }

  public String getPropertyName()
  {
    return _name;
  }

  public Object getOldValue()
  {
    return _oldValue;
  }

  public Object getNewValue()
  {
    return _newValue;
  }
}
