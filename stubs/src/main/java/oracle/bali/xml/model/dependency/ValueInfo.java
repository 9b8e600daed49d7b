// Stand-in for the IDE's old and new value of a renamed dependency.
package oracle.bali.xml.model.dependency;

public class ValueInfo
{
  private final String _oldValue;
  private final String _newValue;

  public ValueInfo(String oldValue, String newValue)
  {
    _oldValue = oldValue;
    _newValue = newValue;
  }

  public String getOldValue()
  {
    return _oldValue;
  }

  public String getNewValue()
  {
    return _newValue;
  }
}
