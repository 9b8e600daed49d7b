// Stand-in for the IDE's user preferences: a property map.
package oracle.ide.config;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public class Preferences implements PropertyStorage
{
  private static final Preferences _instance = new Preferences();

  private final HashStructure _properties = HashStructure.newInstance();

  public static Preferences getPreferences()
  {
    return _instance;
  }

  public HashStructure getProperties()
  {
    return _properties;
  }
}
