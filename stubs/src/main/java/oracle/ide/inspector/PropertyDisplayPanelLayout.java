// Stand-in for the IDE's property display panel layout: the properties a panel shows, in order.
package oracle.ide.inspector;

import java.util.ArrayList;
import java.util.List;

public class PropertyDisplayPanelLayout
{
  private final List<String> _properties = new ArrayList<String>();

  public PropertyDisplayPanelLayout()
  {
  }

  public void addProperty(String property)
  {
    _properties.add(property);
  }

  public List<String> getProperties()
  {
    return new ArrayList<String>(_properties);
  }
}
