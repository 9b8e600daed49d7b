// Stand-in for the IDE's user preferences: a property map.
package oracle.ide.config;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.panels.Navigable;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;

public class Preferences implements PropertyStorage
{
  private static final Preferences _instance = new Preferences();

  private final HashStructure _properties = HashStructure.newInstance();
  private final List<Navigable> _pages = new ArrayList<Navigable>();

  public static Preferences getPreferences()
  {
    return _instance;
  }

  public HashStructure getProperties()
  {
    return _properties;
  }

  // A page of the preferences dialog: its label and the panel class that edits these preferences.
  public synchronized void registerNavigable(Navigable page)
  {
    _pages.add(page);
  }

  public synchronized List<Navigable> getNavigables()
  {
    return new ArrayList<Navigable>(_pages);
  }
}
