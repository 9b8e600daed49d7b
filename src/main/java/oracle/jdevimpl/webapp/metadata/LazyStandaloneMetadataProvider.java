package oracle.jdevimpl.webapp.metadata;

import java.io.InputStream;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import java.net.URL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.SimpleXmlMetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The metadata of a standalone metadata file, layered over a base provider; the file is read on
 * the first request, not when the provider is made.
 * <p>
 * The file holds metadata items of namespaces, elements and attributes. Its structural elements
 * (in no namespace, or in the namespace of the file's root element) are:
 * <pre>
 *   &lt;namespace uri="NS"&gt;            the namespace of the elements and attributes inside
 *     &lt;element name="LOCAL"&gt;         an element of the namespace
 *       &lt;attribute name="A"&gt;          an attribute of that element
 *     &lt;attribute name="A"&gt;            a global attribute of the namespace
 * </pre>
 * Every other element is a metadata item of the structural element holding it (a
 * {@code namespace}'s items are the namespace's), keyed by its qualified name. Its value is:
 * <ul>
 *   <li>with a {@code class} attribute, an instance of that class (its static
 *       {@code getInstance()} where it has one, else a new one);</li>
 *   <li>with structural {@code value} children, the list of their values (each read the same
 *       way);</li>
 *   <li>else its {@code value} attribute, else its text: {@code true} and {@code false} as a
 *       {@link Boolean}, any other as the string.</li>
 * </ul>
 * Elements and attributes outside any {@code namespace} element are in no namespace.
 * <p>
 * An {@code element} with an {@code identifier} attribute, or with {@code attributeName} and
 * {@code attributeValue} (and an optional {@code attributeNamespace}), is a variation of the
 * element of that name (a pseudo key, e.g. a {@code select} shown as a list box or an
 * {@code input} of a fixed {@code type}); the element's key answers the variations' keys as its
 * pseudo keys.
 */
public class LazyStandaloneMetadataProvider
  extends SimpleXmlMetadataProvider
{
  private final URL _url;
  /**
   * Set before the file is read, so a failed read is logged once and never retried.
   */
  private boolean _loaded;
  // the items of element variations and of their attributes, by key
  private final Map<Object, Map> _variationItems = new HashMap<Object, Map>();
  // the keys of the variations of an element, by the element's key
  private final Map<Object, List> _pseudoKeys = new HashMap<Object, List>();

  public LazyStandaloneMetadataProvider(URL url, MetadataProvider baseProvider)
    throws StandaloneMetadataFileException
  {
    super(baseProvider);
    // Only a missing location fails here. The file itself is not opened until the first request.
    if (url == null)
      throw new StandaloneMetadataFileException("No standalone metadata file location");
    _url = url;
  }

  public URL getURL()
  {
    return _url;
  }

  /**
   * Whether the file has been read.
   */
  public synchronized boolean isLoaded()
  {
    return _loaded;
  }

  protected Map getLayerMetadata(Object key)
  {
    _ensureLoaded();
    // A variation key is answered only from the items the file gives it, never from the base
    // layer.
    Map variation = _variationItems.get(key);
    return variation != null ? variation : super.getLayerMetadata(key);
  }

  protected Object getLayerMetadataItem(Object key, Object itemKey)
  {
    _ensureLoaded();
    Map variation = _variationItems.get(key);
    return variation != null ? variation.get(itemKey) : super.getLayerMetadataItem(key, itemKey);
  }

  protected Collection getLayerPseudoXmlKeys(Object baseKey)
  {
    _ensureLoaded();
    // Null when the element has no variations in the file.
    return _pseudoKeys.get(baseKey);
  }

  public String toString()
  {
    return "LazyStandaloneMetadataProvider[" + _url + "]";
  }

  // ------------------------------------------------------------------ loading

  private synchronized void _ensureLoaded()
  {
    if (_loaded)
      return;
    // Set first, so a second call, including one made while loading, returns at once. If loading
    // fails, the items set before the failure stay.
    _loaded = true;
    try
    {
      Element root = _parse(_url);
      // Elements in the root's namespace count as structural. If the root has no namespace, only
      // elements in no namespace do.
      String structuralNs = root.getNamespaceURI();
      _readChildren(root, structuralNs, null, null, null);
    }
    catch (Exception e)
    {
      Logger.getLogger(LazyStandaloneMetadataProvider.class.getName())
        .log(Level.WARNING, "Cannot read the standalone metadata file " + _url, e);
    }
  }

  // Reads the children of a structural element: the namespace (null for none), element and
  // attribute names say whose items they are.
  private void _readChildren(Element parent, String structuralNs, String namespace,
                             String elementName, String attributeName)
  {
    boolean inNamespace = "namespace".equals(parent.getLocalName()) && _isStructural(parent, structuralNs);
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != Node.ELEMENT_NODE)
        continue;
      Element child = (Element)n;
      // The local name is null for nodes made without namespace support, so the node name stands
      // in.
      String local = child.getLocalName() != null ? child.getLocalName() : child.getNodeName();
      if (_isStructural(child, structuralNs))
      {
        // A namespace element is structural only outside element and attribute. Nested inside one
        // of those, it is read as an item.
        if ("namespace".equals(local) && elementName == null && attributeName == null)
        {
          String uri = _attr(child, "uri");
          // The uri attribute comes first, then targetNamespace. With neither, the contents are in
          // no namespace.
          _readChildren(child, structuralNs, uri != null ? uri : _attr(child, "targetNamespace"),
                        null, null);
          continue;
        }
        // An element inside an element, or inside an attribute, is an item and not a nested
        // element.
        if ("element".equals(local) && elementName == null && attributeName == null)
        {
          QualifiedName variation = _variation(child, namespace);
          if (variation != null)
          {
            _readVariation(child, structuralNs, variation);
            continue;
          }
          _readChildren(child, structuralNs, namespace, _attr(child, "name"), null);
          continue;
        }
        // An attribute inside an attribute is an item.
        if ("attribute".equals(local) && attributeName == null)
        {
          _readChildren(child, structuralNs, namespace, elementName, _attr(child, "name"));
          continue;
        }
      }
      // Anything else, including a structural name in the wrong place, is an item of the nearest
      // enclosing structural element.
      _setItem(namespace, elementName, attributeName, inNamespace, child);
    }
  }

  private void _setItem(String namespace, String elementName, String attributeName,
                        boolean namespaceLevel, Element item)
  {
    QualifiedName itemKey = _itemKey(item);
    Object value = _value(item);
    // The innermost scope wins: an attribute's items are never also set on its element.
    if (attributeName != null)
      setAttributeMetadataItem(namespace, elementName, attributeName, itemKey, value);
    else if (elementName != null)
      setElementMetadataItem(namespace, elementName, itemKey, value);
    else
      setNamespaceMetadataItem(namespace, itemKey, value);
  }

  // The element of that name with an identifier or a fixed attribute, or null for a plain one.
  private static QualifiedName _variation(Element element, String namespace)
  {
    String name = _attr(element, "name");
    String identifier = _attr(element, "identifier");
    // An identifier takes precedence over attributeName and attributeValue.
    if (identifier != null)
      return QualifiedName.getQualifiedName(namespace, name, identifier);
    String attributeName = _attr(element, "attributeName");
    if (attributeName != null)
      return QualifiedName.getQualifiedName(namespace, name, _attr(element, "attributeNamespace"),
                                            attributeName, _attr(element, "attributeValue"));
    return null;
  }

  // Reads the items of a variation and of its attributes, and makes it a pseudo key of its
  // element.
  private void _readVariation(Element element, String structuralNs, QualifiedName variation)
  {
    XmlKey key = ImmutableXmlKey.createElementKey(variation);
    XmlKey baseKey = ImmutableXmlKey.createElementKey(variation.getNamespace(), variation.getName());
    // Several variations of one element accumulate under the same base key, in file order.
    List pseudoKeys = _pseudoKeys.get(baseKey);
    if (pseudoKeys == null)
    {
      pseudoKeys = new ArrayList();
      _pseudoKeys.put(baseKey, pseudoKeys);
    }
    pseudoKeys.add(key);
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() != Node.ELEMENT_NODE)
        continue;
      Element child = (Element)n;
      // Only structural attribute children open an attribute scope. Every element inside that
      // scope is an item, whatever its name.
      if (_isStructural(child, structuralNs) && "attribute".equals(child.getLocalName()))
      {
        XmlKey attributeKey = ImmutableXmlKey.createAttributeKey(variation, _attr(child, "name"));
        for (Node a = child.getFirstChild(); a != null; a = a.getNextSibling())
        {
          if (a.getNodeType() == Node.ELEMENT_NODE)
            _items(attributeKey).put(_itemKey((Element)a), _value((Element)a));
        }
        continue;
      }
      _items(key).put(_itemKey(child), _value(child));
    }
  }

  private Map _items(XmlKey key)
  {
    Map items = _variationItems.get(key);
    if (items == null)
    {
      // Keeps file order. A repeated item name replaces the earlier value.
      items = new LinkedHashMap();
      _variationItems.put(key, items);
    }
    return items;
  }

  private static QualifiedName _itemKey(Element item)
  {
    String local = item.getLocalName() != null ? item.getLocalName() : item.getNodeName();
    // An item is keyed in its own namespace, so an item in no namespace gets a null namespace in
    // its key.
    return QualifiedName.getQualifiedName(item.getNamespaceURI(), local);
  }

  // The value of an item: an instance of its class, the list of its values, a boolean or text.
  private Object _value(Element item)
  {
    String className = _attr(item, "class");
    // A class attribute wins over value children and text.
    if (className != null)
      return _instance(className);
    List values = null;
    for (Node n = item.getFirstChild(); n != null; n = n.getNextSibling())
    {
      // Children with the local name value, in any namespace, are each read recursively.
      if (n.getNodeType() == Node.ELEMENT_NODE && "value".equals(n.getLocalName()))
      {
        if (values == null)
          values = new ArrayList();
        values.add(_value((Element)n));
      }
    }
    if (values != null)
      return values;
    // A value attribute wins over the text, even when it is empty. Text is trimmed, and only the
    // exact lowercase "true" and "false" become a Boolean.
    String text = item.hasAttribute("value") ? item.getAttribute("value") :
                  item.getTextContent().trim();
    if ("true".equals(text) || "false".equals(text))
      return Boolean.valueOf(text);
    return text;
  }

  private Object _instance(String className)
  {
    try
    {
      Class c = Class.forName(className, true, LazyStandaloneMetadataProvider.class.getClassLoader());
      try
      {
        Method getInstance = c.getMethod("getInstance");
        // A getInstance that is not static falls through to the no-argument constructor.
        if (Modifier.isStatic(getInstance.getModifiers()))
          return getInstance.invoke(null);
      }
      catch (NoSuchMethodException e)
      {
        // no shared instance: a new one below
      }
      return c.getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      Logger.getLogger(LazyStandaloneMetadataProvider.class.getName())
        .log(Level.WARNING, "Cannot create " + className + " named in " + _url, e);
      // The item is still set, with a null value.
      return null;
    }
  }

  private static boolean _isStructural(Element e, String structuralNs)
  {
    String ns = e.getNamespaceURI();
    // An empty namespace URI counts as none.
    return ns == null || ns.length() == 0 || ns.equals(structuralNs);
  }

  private static String _attr(Element e, String name)
  {
    // Absent gives null, and present but empty gives "". getAttribute alone could not tell these
    // apart.
    return e.hasAttribute(name) ? e.getAttribute(name) : null;
  }

  private static Element _parse(URL url)
    throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Without namespace awareness, getLocalName and getNamespaceURI would return null, and
    // structural elements could not be told from items.
    factory.setNamespaceAware(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    InputStream in = URLFileSystem.openInputStream(url);
    try
    {
      // The system id lets relative references in the file resolve against its own location.
      Document document = builder.parse(in, url.toExternalForm());
      return document.getDocumentElement();
    }
    finally
    {
      // Closed on every path, including when parsing fails.
      in.close();
    }
  }
}
