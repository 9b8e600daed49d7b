// Stand-in for the IDE's faces-config component entry: its type, class and properties.
package oracle.jdeveloper.faces.model.component;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.faces.model.property.Property;

public class Component
{
  private final String _componentType;
  private final String _componentClass;
  private final List<Property> _properties = new ArrayList<Property>();

  public Component(String componentType, String componentClass)
  {
    _componentType = componentType;
    _componentClass = componentClass;
  }

  public String getComponentType()
  {
    return _componentType;
  }

  public String getComponentClass()
  {
    return _componentClass;
  }

  /** The live list of property entries. */
  public List<Property> getProperties()
  {
    return _properties;
  }

  public Property getPropertyByName(String name)
  {
    for (Property p : _properties)
    {
      if (name != null && name.equals(p.getPropertyName()))
      {
        return p;
      }
    }
    return null;
  }
}
