// Stand-in for the IDE's layered metadata provider: a layer of its own over an optional base; the
// layer's answers win.
package oracle.bali.xml.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

public class LayeredMetadataProvider implements MetadataProvider
{
  public LayeredMetadataProvider()
  {
    this(null);
  }

  public LayeredMetadataProvider(MetadataProvider baseProvider)
  {
    _baseProvider = baseProvider;
  }

  public MetadataProvider getBaseProvider()
  {
    return _baseProvider;
  }

  public Map getMetadata(Object key)
  {
    Map layer = getLayerMetadata(key);
    Map base = _baseProvider == null ? null : _baseProvider.getMetadata(key);
    if (base == null || base.isEmpty())
      return layer;
    if (layer == null || layer.isEmpty())
      return base;
    Map merged = new HashMap(base);
    merged.putAll(layer);
    return Collections.unmodifiableMap(merged);
  }

  public Object getMetadataItem(Object key, Object itemKey)
  {
    Object item = getLayerMetadataItem(key, itemKey);
    if (item == null && _baseProvider != null)
      item = _baseProvider.getMetadataItem(key, itemKey);
    return item;
  }

  public Object getFunction(String prefix, String name)
  {
    Object f = getLayerFunction(prefix, name);
    if (f == null && _baseProvider != null)
      f = _baseProvider.getFunction(prefix, name);
    return f;
  }

  public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName)
  {
    List<StructuredMetadataBean> layer = getLayerGlobalMetadata(globalItemName);
    List<StructuredMetadataBean> base =
      _baseProvider == null ? null : _baseProvider.getGlobalMetadata(globalItemName);
    if (base == null || base.isEmpty())
      return layer;
    if (layer == null || layer.isEmpty())
      return base;
    List<StructuredMetadataBean> all = new ArrayList<StructuredMetadataBean>(layer);
    all.addAll(base);
    return all;
  }

  public Collection getPseudoXmlKeys(Object baseKey)
  {
    Collection layer = getLayerPseudoXmlKeys(baseKey);
    Collection base = _baseProvider == null ? null : _baseProvider.getPseudoXmlKeys(baseKey);
    if (base == null || base.isEmpty())
      return layer == null ? Collections.EMPTY_LIST : layer;
    if (layer == null || layer.isEmpty())
      return base;
    Collection all = new LinkedHashSet(layer);
    all.addAll(base);
    return new ArrayList(all);
  }

  protected Map getLayerMetadata(Object key)
  {
    return null;
  }

  protected Object getLayerMetadataItem(Object key, Object itemKey)
  {
    Map m = getLayerMetadata(key);
    return m == null ? null : m.get(itemKey);
  }

  protected Object getLayerFunction(String prefix, String name)
  {
    return null;
  }

  protected List<StructuredMetadataBean> getLayerGlobalMetadata(QualifiedName globalItemName)
  {
    return null;
  }

  protected Collection getLayerPseudoXmlKeys(Object baseKey)
  {
    return null;
  }

  private final MetadataProvider _baseProvider;
}
