/*
 * Feeds a LayeredMetadataProvider's layer lookups from one replaceable provider installed with
 * setLayerMetadataProvider. Each getLayer method forwards to that provider when it is set and
 * otherwise returns an empty map, an empty list or null, so the layer contributes nothing until a
 * provider is installed.
 */
package oracle.jdevimpl.webapp.metadata;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.LayeredMetadataProvider;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

/**
 * Complex provider that collects constraints from multiple metadata providers.
 *
 */
public class ComplexMetadataProvider extends LayeredMetadataProvider 
{

  public ComplexMetadataProvider()
  {
    // No base provider is passed on, so only the layer provider can supply metadata.
    this(null);
  }

  public ComplexMetadataProvider(MetadataProvider base)
  {
    super(base);
  }

  protected Map getLayerMetadata(Object key) 
  {
    if (_layerMetadataProvider != null) 
    {
      return _layerMetadataProvider.getMetadata(key);
    }
    return Collections.EMPTY_MAP;
  }

  protected Object getLayerMetadataItem(Object key, Object itemKey)
  {
    if (_layerMetadataProvider != null) 
    {
      return _layerMetadataProvider.getMetadataItem(key, itemKey);
    }
    return null;
  }

  protected List<StructuredMetadataBean> getLayerGlobalMetadata(QualifiedName globalItemName)
  {
    if (_layerMetadataProvider != null)
    {
      return _layerMetadataProvider.getGlobalMetadata(globalItemName);
    }
    return Collections.emptyList();
  }

  protected Object getLayerFunction(String prefix, String name) {
    if (_layerMetadataProvider != null) 
    {
      return _layerMetadataProvider.getFunction(prefix, name);
    }
    return null;
  }

  protected Collection getLayerPseudoXmlKeys(Object baseKey) {
    if (_layerMetadataProvider != null) {
      return _layerMetadataProvider.getPseudoXmlKeys(baseKey);
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * The provider can be replaced or cleared with null at any time, and every later layer lookup
   * uses the current value.
   */
  public void setLayerMetadataProvider(MetadataProvider metadataProvider)
  {
    _layerMetadataProvider = metadataProvider;
  }

  @Override
  protected void finalize() throws Throwable
  {
    // The layer reference is cleared before the superclass finalizer runs.
    _layerMetadataProvider = null;
    super.finalize();
  }

	private MetadataProvider _layerMetadataProvider;
}
