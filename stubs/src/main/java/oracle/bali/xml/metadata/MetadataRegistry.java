// Stand-in for the IDE's registry of metadata providers by id.
package oracle.bali.xml.metadata;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MetadataRegistry
{
  private MetadataRegistry()
  {
  }

  public static MetadataRegistry getInstance()
  {
    return _INSTANCE;
  }

  public synchronized void registerMetadataProvider(String id, MetadataProvider provider)
  {
    _providers.put(id, provider);
  }

  public synchronized void unregisterMetadataProvider(String id)
  {
    _providers.remove(id);
  }

  public synchronized MetadataProvider getMetadataProvider(String id)
  {
    return _providers.get(id);
  }

  public synchronized void setBaseMetadataProvider(MetadataProvider provider)
  {
    _base = provider;
  }

  /**
   * The provider set as base, or the empty provider when none was set.
   */
  public synchronized MetadataProvider getBaseMetadataProvider()
  {
    return _base != null ? _base : NullMetadataProvider.getInstance();
  }

  private final Map<String, MetadataProvider> _providers =
    new LinkedHashMap<String, MetadataProvider>();
  private MetadataProvider _base;
  private static final MetadataRegistry _INSTANCE = new MetadataRegistry();
}
