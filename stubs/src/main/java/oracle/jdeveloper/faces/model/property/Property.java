// Stand-in for the IDE's faces-config component property entry.
package oracle.jdeveloper.faces.model.property;

public class Property
{
  private final String _propertyName;
  private final String _propertyClass;

  public Property(String propertyName, String propertyClass)
  {
    _propertyName = propertyName;
    _propertyClass = propertyClass;
  }

  public String getPropertyName()
  {
    return _propertyName;
  }

  public String getPropertyClass()
  {
    return _propertyClass;
  }
}
