package oracle.jdeveloper.webapp.taglib.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The model of a tag library descriptor (TLD): its identity (URI, short
 * name, versions), and its tags, tag files, functions and listeners. It is
 * read from the descriptor with JAXP; 1.1, 1.2 and 2.x descriptors are
 * read alike.
 */
public class Taglib extends DescribedElement
{
  public static final String TLD_1_1_DTD = "http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd";
  public static final String TLD_1_2_DTD = "http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd";
  public static final String TLD_2_0_XSD = "http://java.sun.com/xml/ns/j2ee/web-jsptaglibrary_2_0.xsd";
  public static final String TLD_2_1_XSD = "http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd";

  private Taglib(Element element, URL location, String descriptorVersion, byte[] content)
  {
    super(element);
    _location = location;
    _descriptorVersion = descriptorVersion;
    // Only a hash of the bytes is kept. hasSameContent compares it, so contents with equal hashes
    // count as the same.
    _contentHash = Arrays.hashCode(content);
  }

  /**
   * Reads a descriptor.
   *
   * @param location where it is (kept, and used to resolve relative paths)
   * @throws IOException when it cannot be read or is not a tag library
   *         descriptor
   */
  public static Taglib read(URL location) throws IOException
  {
    // The stream opened here is closed. The stream overload does not close the stream it is given.
    try (InputStream in = location.openStream())
    {
      return read(in, location);
    }
  }

  /**
   * Reads a descriptor from a stream.
   *
   * @throws IOException when it cannot be read or is not a tag library
   *         descriptor
   */
  public static Taglib read(InputStream in, URL location) throws IOException
  {
    // The whole content is read first so it can be both hashed and parsed.
    byte[] content = in.readAllBytes();
    Document doc;
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      // Not validated, since the DTDs and schemas are never loaded.
      factory.setValidating(false);
      factory.setExpandEntityReferences(false);
      try
      {
        // This feature is specific to Xerces-based parsers. A parser that does not know it throws,
        // and that is ignored below.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      }
      catch (ParserConfigurationException e)
      {
        // the parser reads no external DTD anyway
      }
      DocumentBuilder builder = factory.newDocumentBuilder();
      // The DTDs are not read: a descriptor is understood without them.
      builder.setEntityResolver(new EntityResolver()
        {
          // Every external entity, the DTD included, resolves to empty input, so parsing never
          // fetches the DTD URL.
          public InputSource resolveEntity(String publicId, String systemId)
          {
            return new InputSource(new ByteArrayInputStream(new byte[0]));
          }
        });
      // Fatal errors still surface as SAXException from parse.
      builder.setErrorHandler(null);
      InputSource source = new InputSource(new ByteArrayInputStream(content));
      // The system id lets relative references resolve against the location and names it in parse
      // messages.
      if (location != null)
        source.setSystemId(location.toExternalForm());
      doc = builder.parse(source);
    }
    catch (ParserConfigurationException e)
    {
      throw new IOException(e.getMessage(), e);
    }
    catch (SAXException e)
    {
      throw new IOException("Not a well-formed tag library descriptor: " + location + ": " + e.getMessage(), e);
    }
    Element root = doc.getDocumentElement();
    // Matched by local name, so a root with or without a namespace is accepted. Any other root is
    // refused.
    if (root == null || !"taglib".equals(localName(root)))
      throw new IOException("Not a tag library descriptor: " + location);
    return new Taglib(root, location, descriptorVersion(doc, root), content);
  }

  private static String descriptorVersion(Document doc, Element root)
  {
    DocumentType doctype = doc.getDoctype();
    if (doctype != null && doctype.getSystemId() != null)
      return doctype.getSystemId();
    String schemaLocation = root.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation");
    // getAttribute answers "" rather than null when the attribute is absent.
    String version = root.getAttribute("version");
    if ("2.1".equals(version))
      return TLD_2_1_XSD;
    if ("2.0".equals(version))
      return TLD_2_0_XSD;
    if (schemaLocation != null && schemaLocation.trim().length() > 0)
    {
      String[] parts = schemaLocation.trim().split("\\s+");
      return parts[parts.length - 1];
    }
    // Only 1.1 descriptors use the unhyphenated names.
    if (firstChild(root, "tlibversion") != null || firstChild(root, "jspversion") != null)
      return TLD_1_1_DTD;
    return TLD_1_2_DTD;
  }

  /**
   * @return where the descriptor was read from, or null
   */
  public URL getLocation()
  {
    return _location;
  }

  /**
   * @return the DTD system id or schema location that identifies the
   *         descriptor version (see the TLD_ constants), never null
   */
  public String getDescriptorVersion()
  {
    return _descriptorVersion;
  }

  /**
   * @return the version attribute of the taglib element ("2.0", "2.1"), or
   *         null for DTD based descriptors
   */
  public String getVersion()
  {
    String v = getElement().getAttribute("version");
    // The DOM answers "" for a missing attribute, and that is mapped to null here.
    return v.length() == 0 ? null : v;
  }

  public String getTlibVersion()
  {
    return childText("tlib-version", "tlibversion");
  }

  /**
   * @return the JSP version the library needs; for 2.x descriptors, which
   *         have no jsp-version element, the descriptor version
   */
  public String getJspVersion()
  {
    String v = childText("jsp-version", "jspversion");
    return v != null ? v : getVersion();
  }

  public String getShortName()
  {
    return childText("short-name", "shortname");
  }

  public String getUri()
  {
    return childText("uri");
  }

  public ElementList getTags()
  {
    ElementList<Tag> list = new ElementList<Tag>();
    for (Element e : children("tag"))
      list.add(new Tag(e));
    return list;
  }

  /**
   * @return the tag with the name, or null
   */
  public Tag getTag(String name)
  {
    for (Object o : getTags())
    {
      Tag t = (Tag) o;
      // A null name throws NullPointerException. The first tag with the name wins.
      if (name.equals(t.getName()))
        return t;
    }
    return null;
  }

  public ElementList getTagFiles()
  {
    ElementList<TagFile> list = new ElementList<TagFile>();
    for (Element e : children("tag-file"))
      list.add(new TagFile(e));
    return list;
  }

  public ElementList getFunctions()
  {
    ElementList<Function> list = new ElementList<Function>();
    for (Element e : children("function"))
      list.add(new Function(e));
    return list;
  }

  public ElementList getListeners()
  {
    ElementList<Listener> list = new ElementList<Listener>();
    for (Element e : children("listener"))
      list.add(new Listener(e));
    return list;
  }

  /**
   * @return whether another model was read from the same content
   */
  public boolean hasSameContent(Taglib other)
  {
    // Null is never the same content.
    return other != null && other._contentHash == _contentHash;
  }

  @Override
  public String toString()
  {
    return "Taglib[" + getUri() + ", " + getShortName() + ", " + _location + "]";
  }

  private final URL _location;
  private final String _descriptorVersion;
  private final int _contentHash;
}
