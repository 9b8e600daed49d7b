// Stand-in for the IDE's node backed by a property hash structure.
package oracle.ide.model;

import java.net.URL;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public class HashStructureNode extends Node implements PropertyStorage
{
  private HashStructure _properties;

  public HashStructureNode()
  {
  }

  public HashStructureNode(URL url)
  {
    super(url);
  }

  /** The node's settings. */
  public synchronized HashStructure getProperties()
  {
    if (_properties == null)
    {
      _properties = HashStructure.newInstance();
    }
    return _properties;
  }

  protected void setProperties(HashStructure properties)
  {
    _properties = properties;
  }
}
