// Stand-in for the IDE's simple metadata provider: keeps the metadata items set on it, by key.
package oracle.bali.xml.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

public class SimpleXmlMetadataProvider extends XmlMetadataProvider
{
  public SimpleXmlMetadataProvider()
  {
    super();
  }

  public SimpleXmlMetadataProvider(MetadataProvider baseProvider)
  {
    super(baseProvider);
  }

  public void setMetadataItem(XmlKey key, Object itemKey, Object value)
  {
    synchronized (_metadata)
    {
      Map items = _metadata.get(key);
      if (items == null)
      {
        items = new LinkedHashMap();
        _metadata.put(key, items);
      }
      if (value == null)
        items.remove(itemKey);
      else
        items.put(itemKey, value);
    }
  }

  public void setNamespaceMetadataItem(String namespace, Object itemKey, Object value)
  {
    setMetadataItem(ImmutableXmlKey.createNamespaceKey(namespace), itemKey, value);
  }

  public void setElementMetadataItem(String namespace, String elementName, Object itemKey,
                                     Object value)
  {
    setMetadataItem(ImmutableXmlKey.createElementKey(namespace, elementName), itemKey, value);
  }

  public void setAttributeMetadataItem(String namespace, String elementName,
                                       String attributeName, Object itemKey, Object value)
  {
    XmlKey key = elementName == null ?
                 ImmutableXmlKey.createAttributeKey(namespace, attributeName) :
                 ImmutableXmlKey.createAttributeKey(
                   QualifiedName.getQualifiedName(namespace, elementName), attributeName);
    setMetadataItem(key, itemKey, value);
  }

  public void addGlobalMetadata(QualifiedName globalItemName, StructuredMetadataBean bean)
  {
    synchronized (_global)
    {
      List<StructuredMetadataBean> list = _global.get(globalItemName);
      if (list == null)
      {
        list = new ArrayList<StructuredMetadataBean>();
        _global.put(globalItemName, list);
      }
      list.add(bean);
    }
  }

  public void addPseudoXmlKey(Object baseKey, XmlKey pseudoKey)
  {
    synchronized (_pseudo)
    {
      List<XmlKey> list = _pseudo.get(baseKey);
      if (list == null)
      {
        list = new ArrayList<XmlKey>();
        _pseudo.put(baseKey, list);
      }
      list.add(pseudoKey);
    }
  }

  public void clearMetadata()
  {
    synchronized (_metadata)
    {
      _metadata.clear();
    }
  }

  protected Map getLayerMetadata(Object key)
  {
    synchronized (_metadata)
    {
      Map items = _metadata.get(key);
      return items == null ? null : Collections.unmodifiableMap(new LinkedHashMap(items));
    }
  }

  protected Object getLayerMetadataItem(Object key, Object itemKey)
  {
    Map items = getLayerMetadata(key);
    return items == null ? null : items.get(itemKey);
  }

  protected List<StructuredMetadataBean> getLayerGlobalMetadata(QualifiedName globalItemName)
  {
    synchronized (_global)
    {
      List<StructuredMetadataBean> list = _global.get(globalItemName);
      return list == null ? null : new ArrayList<StructuredMetadataBean>(list);
    }
  }

  protected Collection getLayerPseudoXmlKeys(Object baseKey)
  {
    synchronized (_pseudo)
    {
      List<XmlKey> list = _pseudo.get(baseKey);
      return list == null ? null : new ArrayList<XmlKey>(list);
    }
  }

  private final Map<Object, Map> _metadata = new HashMap<Object, Map>();
  private final Map<QualifiedName, List<StructuredMetadataBean>> _global =
    new HashMap<QualifiedName, List<StructuredMetadataBean>>();
  private final Map<Object, List<XmlKey>> _pseudo = new HashMap<Object, List<XmlKey>>();
}
