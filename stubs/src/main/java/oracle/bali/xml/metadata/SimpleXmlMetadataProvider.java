// Stand-in for the IDE's simple metadata provider: keeps the metadata items set on it, by key.
package oracle.bali.xml.metadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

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

  private void _setMetadataItem(XmlKey key, Object itemKey, Object value)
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
    _setMetadataItem(ImmutableXmlKey.createNamespaceKey(namespace), itemKey, value);
  }

  public void setElementMetadataItem(String namespace, String elementName, Object itemKey,
                                     Object value)
  {
    _setMetadataItem(ImmutableXmlKey.createElementKey(namespace, elementName), itemKey, value);
  }

  public void setAttributeMetadataItem(String namespace, String elementName,
                                       String attributeName, Object itemKey, Object value)
  {
    XmlKey key = elementName == null ?
                 ImmutableXmlKey.createAttributeKey(namespace, attributeName) :
                 ImmutableXmlKey.createAttributeKey(
                   QualifiedName.getQualifiedName(namespace, elementName), attributeName);
    _setMetadataItem(key, itemKey, value);
  }

  protected Map getLayerMetadata(Object key)
  {
    synchronized (_metadata)
    {
      Map items = _metadata.get(key);
      return items == null ? null : Collections.unmodifiableMap(new LinkedHashMap(items));
    }
  }

  /**
   * The item of the key; an element's unqualified attribute without the item has the one of the
   * global attribute of that name in the element's namespace.
   */
  protected Object getLayerMetadataItem(Object key, Object itemKey)
  {
    Map items = getLayerMetadata(key);
    Object value = items == null ? null : items.get(itemKey);
    if (value == null && key instanceof XmlKey && ((XmlKey)key).getNodeType() == Node.ATTRIBUTE_NODE &&
        ((XmlKey)key).getElementQName() != null && ((XmlKey)key).getAttributeQName() != null &&
        ((XmlKey)key).getAttributeQName().getNamespace() == null)
    {
      items = getLayerMetadata(ImmutableXmlKey.createAttributeKey(((XmlKey)key).getElementQName().getNamespace(),
                                                                  ((XmlKey)key).getAttributeQName().getName()));
      value = items == null ? null : items.get(itemKey);
    }
    return value;
  }

  private final Map<Object, Map> _metadata = new HashMap<Object, Map>();
}
