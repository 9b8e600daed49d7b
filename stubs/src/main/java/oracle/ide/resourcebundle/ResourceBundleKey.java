// Stand-in for the IDE's reference to a key of a resource bundle.
package oracle.ide.resourcebundle;

public class ResourceBundleKey
{
  private final String _bundleId;
  private final String _key;

  public ResourceBundleKey(String bundleId, String key)
  {
    _bundleId = bundleId;
    _key = key;
  }

  public String getBundleId()
  {
    return _bundleId;
  }

  public String getKey()
  {
    return _key;
  }
}
