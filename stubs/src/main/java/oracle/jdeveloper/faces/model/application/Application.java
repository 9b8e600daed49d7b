// Stand-in for the IDE's faces-config application element: holds its resource bundles.
package oracle.jdeveloper.faces.model.application;

import java.util.ArrayList;
import java.util.List;

public class Application
{
  private final List<ResourceBundle> _resourceBundles = new ArrayList<ResourceBundle>();

  public Application()
  {
  }

  /** The live list of resource-bundle entries. */
  public List<ResourceBundle> getResourceBundles()
  {
    return _resourceBundles;
  }

  /** A new resource-bundle entry, not yet in the list. */
  public ResourceBundle createResourceBundle(String varName, String baseNameClass)
  {
    return new ResourceBundle(varName, baseNameClass, null);
  }
}
