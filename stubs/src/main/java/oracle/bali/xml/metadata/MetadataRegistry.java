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

  public synchronized MetadataProvider getMetadataProvider(String id)
  {
    return _providers.get(id);
  }

  /**
   * The base provider: no base metadata is registered here, so the empty provider.
   */
  public synchronized MetadataProvider getBaseMetadataProvider()
  {
    return NullMetadataProvider.getInstance();
  }

  private final Map<String, MetadataProvider> _providers =
    new LinkedHashMap<String, MetadataProvider>();
  private static final MetadataRegistry _INSTANCE = new MetadataRegistry();
}
