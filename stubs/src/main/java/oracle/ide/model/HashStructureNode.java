// Stand-in for the IDE's node backed by a property hash structure.
package oracle.ide.model;

import java.lang.reflect.Method;
import java.net.URL;

import oracle.javatools.data.HashStructure;

public class HashStructureNode extends Node
{
  private HashStructure _properties;

  public HashStructureNode()
  {
  }

  public HashStructureNode(URL url)
  {
    super(url);
  }

  /** The node's settings, a hash structure made by the data toolkit's factory. */
  public HashStructure getProperties()
  {
    if (_properties == null)
    {
      try
      {
        Method m = HashStructure.class.getMethod("newInstance");
        _properties = (HashStructure) m.invoke(null);
      }
      catch (Exception e)
      {
        return null;
      }
    }
    return _properties;
  }

  protected void setProperties(HashStructure properties)
  {
    _properties = properties;
  }
}
