// Stand-in for the IDE's audit localizer: it names its bundle and answers with the key.
package oracle.jdeveloper.audit.service;

import java.util.HashMap;
import java.util.Map;

public class Localizer
{
  private static final Map<String, Localizer> INSTANCES = new HashMap<String, Localizer>();

  private final String _bundleName;

  private Localizer(String bundleName)
  {
    _bundleName = bundleName;
  }

  public static synchronized Localizer instance(String bundleName)
  {
    Localizer localizer = INSTANCES.get(bundleName);
    if (localizer == null)
    {
      localizer = new Localizer(bundleName);
      INSTANCES.put(bundleName, localizer);
    }
    return localizer;
  }

  public String getBundleName()
  {
    return _bundleName;
  }

  public String translate(String key)
  {
    return key;
  }
}
