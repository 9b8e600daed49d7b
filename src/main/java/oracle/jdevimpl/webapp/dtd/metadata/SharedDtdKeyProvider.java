/*
 * Hands out cached metadata keys and unique ids for DTD element and attribute names, built so that
 * DTDs using the same names can share them. There are two lazily created instances: one treats
 * names as case-sensitive and one folds them to lower case. Each public lookup folds the names if
 * the instance is case-insensitive, then routes to one of two synchronized helpers. Those helpers
 * turn the namespace and names into a composite string, look it up in their map, and build and
 * store a key only on a miss. Namespace keys are cached separately, under that map's own lock.
 */
package oracle.jdevimpl.webapp.dtd.metadata;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdevimpl.webapp.metadata.MetadataKeyProvider;

/**
 * SharedDtdKeyProvider  can be shared between any DTDs where the
 * schemas match in terms of names, not structure of content.
 */
public class SharedDtdKeyProvider implements MetadataKeyProvider
{
  /**
   * Fixed namespace used to build every id from the case-insensitive instance, in place of the
   * caller's namespace.
   */
  private final static String SHARED_HTML_NS = "http://www.w3.org/TR/html4/loose.dtd";

  /**
   * Returns the instance for the requested case mode, creating it on first request; later calls
   * with the same flag return that same object.
   */
  public static SharedDtdKeyProvider getInstance(boolean caseSensitiveNames)
  {
    if (caseSensitiveNames)
    {
      if (_caseSensitiveInstance == null)
      {
        _caseSensitiveInstance = new SharedDtdKeyProvider(true);
      }
    }
    else
    {
      if (_caseInSensitiveInstance == null)
      {
        _caseInSensitiveInstance = new SharedDtdKeyProvider(false);
      }
    }
    return caseSensitiveNames ? _caseSensitiveInstance : _caseInSensitiveInstance;
  }

  /**
   * @inheritDoc
   */
  public XmlKey getMetadataNamespaceKey(String namespace)
  {
    XmlKey namespaceKey;
    // Only this map is locked here; the element and attribute key maps below are guarded by the
    // provider's own lock.
    synchronized(_namespaceKeys)
    {
      // A miss creates the namespace key once; later calls for the same namespace string get the
      // stored instance back.
      namespaceKey = (XmlKey)_namespaceKeys.get(namespace);
      if (namespaceKey == null)
      {
        namespaceKey = ImmutableXmlKey.createNamespaceKey(namespace);
        _namespaceKeys.put(namespace, namespaceKey);
      }
    }
    return namespaceKey;
  }

  /**
   * @inheritDoc
   */
  public XmlKey getMetadataElementKey(String namespace, ElementDef element)
  {
    return getMetadataElementKey(namespace, element.getName());
  }

  /**
   * @inheritDoc
   */
  public XmlKey getMetadataElementKey(String namespace, String elementName)
  {
    // Lower-casing makes names that differ only in case map to one cached key; for example "TD"
    // and "td" both become "td". The name must be non-null here, since it is lowercased.
    if (!_caseSensitive)
    {
      elementName = elementName.toLowerCase();
    }
    // A null attribute name marks this as an element key in both the cache string and the key that
    // is built.
    return _getMetadatadKey(namespace, elementName, null);
  }

  /**
   * @inheritDoc
   */
  public XmlKey getMetadataAttributeKey(String namespace, AttributeDef attribute)
  {
    return getMetadataAttributeKey(namespace, attribute.getName());
  }

  /**
   * @inheritDoc
   */
  public XmlKey getMetadataAttributeKey(String namespace, String attributeName)
  {
    if (!_caseSensitive)
    {
      attributeName = attributeName.toLowerCase();
    }
    // A null element name gives an attribute key that is not tied to any element.
    return _getMetadatadKey(namespace, null, attributeName);
  }

  /**
   * @inheritDoc
   */
  public XmlKey getMetadataAttributeKey(String namespace, ElementDef element, AttributeDef attribute)
  {
    return getMetadataAttributeKey(namespace, element.getName(), attribute.getName());
  }

  /**
   * @inheritDoc
   */
  public XmlKey getMetadataAttributeKey(String namespace, String elementName, String attributeName)
  {
    // Both names are folded, so the element-scoped attribute key for "TD"/"WIDTH" and for
    // "td"/"width" is one cached entry.
    if (!_caseSensitive)
    {
      elementName = elementName.toLowerCase();
      attributeName = attributeName.toLowerCase();
    }
    return _getMetadatadKey(namespace, elementName, attributeName);
  }

  /**
   * @inheritDoc
   */
  public Object getUniqueElementId(String namespace, String elementName)
  {
    if (!_caseSensitive)
    {
      elementName = elementName.toLowerCase();
    }
    // Ids are cached in their own map, apart from the metadata keys, though both use the same
    // composite string.
    return _getUniqueId(namespace, elementName, null);
  }

  /**
   * @inheritDoc
   */
  public Object getUniqueAttributeId(String namespace, String attributeName)
  {
    if (!_caseSensitive)
    {
      attributeName = attributeName.toLowerCase();
    }
    return _getUniqueId(namespace, null, attributeName);
  }

  /**
   * @inheritDoc
   */
  public Object getUniqueAttributeId(String namespace, String elementName, String attributeName)
  {
    if (!_caseSensitive)
    {
      elementName = elementName.toLowerCase();
      attributeName = attributeName.toLowerCase();
    }
    return _getUniqueId(namespace, elementName, attributeName);
  }

  /**
   * Synchronized on the provider, so a lookup and the put after a miss happen as one step and each
   * composite string maps to a single stored key.
   */
  private synchronized XmlKey _getMetadatadKey(String namespace, String elementName, String attributeName)
  {
    String key = _createKey(namespace, elementName, attributeName);
    XmlKey metadataKey = (XmlKey)_htmlKeys.get(key);
    if (metadataKey == null)
    {
      // Both branches build the key from the caller's namespace, so only the cache decides whether
      // two calls share a key.
      if (_caseSensitive)
      {
        metadataKey = _createJspKey(namespace, elementName, attributeName);
      }
      else
      {
        metadataKey = _createHtmlKey(namespace, elementName, attributeName);
      }
      _htmlKeys.put(key, metadataKey);
    }
    return metadataKey;
  }

  /**
   * Same lookup-then-create pattern as the metadata keys, but guarded by the provider's lock over
   * the separate id map.
   */
  private synchronized Object _getUniqueId(String namespace, String elementName, String attributeName)
  {
    String key = _createKey(namespace, elementName, attributeName);
    Object id = _htmlIds.get(key);
    if (id == null)
    {
      // Ids come from a fixed namespace chosen by the case mode, so the built id depends only on
      // the names and not on the caller's namespace.
      if (_caseSensitive)
      {
        id = _createJspId(namespace, elementName, attributeName);
      }
      else
      {
        id = _createHtmlId(namespace, elementName, attributeName);
      }
      _htmlIds.put(key, id);
    }
    return id;
  }

  /**
   * Builds the cache string. With namespace "ns": element "td" alone gives "ns:td", attribute
   * "width" alone gives "ns:.width", and both give "ns:td.width". The leading dot keeps an
   * attribute-only entry apart from an element with the same name.
   */
  private static String _createKey(String namespace, String elementName, String attributeName)
  {
    String key;
    if (attributeName == null)
    {
      key = elementName;
    }
    else if (elementName == null)
    {
      key = "." + attributeName;
    }
    else
    {
      key = elementName + "." + attributeName;
    }
    key = namespace + ":" + key;
    return key;
  }

  private SharedDtdKeyProvider(boolean caseSensitiveNames)
  {
    super();
    // Fixed for the life of the instance; it picks both the name folding and which id namespace is
    // used.
    _caseSensitive = caseSensitiveNames;
  }

  private static XmlKey _createHtmlKey(String namespace, String elementName, String attributeName)
  {
    return _createNamespaceKey(namespace, elementName, attributeName);
  }

  private static XmlKey _createJspKey(String namespace, String elementName, String attributeName)
  {
    return _createNamespaceKey(namespace, elementName, attributeName);
  }

  private static Object _createHtmlId(String namespace, String elementName, String attributeName)
  {
    // The namespace argument is ignored here, in favor of the shared HTML namespace.
    return _createNamespaceKey(SHARED_HTML_NS, elementName, attributeName);
  }

  private static Object _createJspId(String namespace, String elementName, String attributeName)
  {
    return _createNamespaceKey("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd", elementName, attributeName);
  }

  private static XmlKey _createNamespaceKey(String namespace, String elementName, String attributeName)
  {
    // With no element name the element qualified name stays null, which gives an attribute key
    // that belongs to no element.
    QualifiedName elementQName = elementName != null ? QualifiedName.getQualifiedName(namespace, elementName) : null;
    if (attributeName == null)
    {
      return ImmutableXmlKey.createElementKey(elementQName);
    }
    else
    {
      QualifiedName attributeQName = QualifiedName.getQualifiedName(namespace, attributeName);
      return ImmutableXmlKey.createAttributeKey(elementQName, attributeQName);
    }
  }

  /**
   * Composite cache string to metadata key, guarded by the provider's lock.
   */
  private final Map _htmlKeys = new HashMap();
  /**
   * Composite cache string to unique id, also guarded by the provider's lock.
   */
  private final Map _htmlIds = new HashMap();
  /**
   * Namespace string to namespace key, guarded by synchronizing on this map itself.
   */
  private final Map _namespaceKeys = new HashMap();
  private boolean _caseSensitive;

  private static SharedDtdKeyProvider _caseSensitiveInstance;
  private static SharedDtdKeyProvider _caseInSensitiveInstance;
}
