// Stand-in for the IDE's resource bundle helper.
package oracle.javatools.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BundleHelper
{
  private final ResourceBundle _bundle;

  public BundleHelper(ResourceBundle bundle)
  {
    _bundle = bundle;
  }

  // The bundle's string for the key; with no bundle, or no such key, the key itself.
  public String getString(String key)
  {
    if (_bundle == null)
      return key;
    try
    {
      return _bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
