package oracle.jdevimpl.webapp.metadata;

import java.io.InputStream;

import java.net.URL;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.SimpleXmlMetadataProvider;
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
 * {@code namespace}'s items are the namespace's), keyed by its qualified name; its value is its
 * {@code value} attribute, else its text. Elements and attributes outside any {@code namespace}
 * element are in no namespace.
 */
public class LazyStandaloneMetadataProvider
  extends SimpleXmlMetadataProvider
{
  private final URL _url;
  private boolean _loaded;

  public LazyStandaloneMetadataProvider(URL url, MetadataProvider baseProvider)
    throws StandaloneMetadataFileException
  {
    super(baseProvider);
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
    return super.getLayerMetadata(key);
  }

  protected Object getLayerMetadataItem(Object key, Object itemKey)
  {
    _ensureLoaded();
    return super.getLayerMetadataItem(key, itemKey);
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
    _loaded = true;
    try
    {
      Element root = _parse(_url);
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
      String local = child.getLocalName() != null ? child.getLocalName() : child.getNodeName();
      if (_isStructural(child, structuralNs))
      {
        if ("namespace".equals(local) && elementName == null && attributeName == null)
        {
          String uri = _attr(child, "uri");
          _readChildren(child, structuralNs, uri != null ? uri : _attr(child, "targetNamespace"),
                        null, null);
          continue;
        }
        if ("element".equals(local) && elementName == null && attributeName == null)
        {
          _readChildren(child, structuralNs, namespace, _attr(child, "name"), null);
          continue;
        }
        if ("attribute".equals(local) && attributeName == null)
        {
          _readChildren(child, structuralNs, namespace, elementName, _attr(child, "name"));
          continue;
        }
      }
      _setItem(namespace, elementName, attributeName, inNamespace, child);
    }
  }

  private void _setItem(String namespace, String elementName, String attributeName,
                        boolean namespaceLevel, Element item)
  {
    String local = item.getLocalName() != null ? item.getLocalName() : item.getNodeName();
    oracle.bali.xml.grammar.QualifiedName itemKey =
      oracle.bali.xml.grammar.QualifiedName.getQualifiedName(item.getNamespaceURI(), local);
    String value = item.hasAttribute("value") ? item.getAttribute("value") :
                   item.getTextContent().trim();
    if (attributeName != null)
      setAttributeMetadataItem(namespace, elementName, attributeName, itemKey, value);
    else if (elementName != null)
      setElementMetadataItem(namespace, elementName, itemKey, value);
    else
      setNamespaceMetadataItem(namespace, itemKey, value);
  }

  private static boolean _isStructural(Element e, String structuralNs)
  {
    String ns = e.getNamespaceURI();
    return ns == null || ns.length() == 0 || ns.equals(structuralNs);
  }

  private static String _attr(Element e, String name)
  {
    return e.hasAttribute(name) ? e.getAttribute(name) : null;
  }

  private static Element _parse(URL url)
    throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    InputStream in = URLFileSystem.openInputStream(url);
    try
    {
      Document document = builder.parse(in, url.toExternalForm());
      return document.getDocumentElement();
    }
    finally
    {
      in.close();
    }
  }
}
