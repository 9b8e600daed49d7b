// Stand-in for the IDE's wrapper of a project resource bundle.
package oracle.javatools.resourcebundle;

import java.util.Set;

public interface ResourceBundleWrapper
{
  String getBundleId();

  String getString(String key);

  Set<String> keySet();
}
