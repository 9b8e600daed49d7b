// Stand-in for the IDE's reader and writer of XML-bound descriptor models.
package oracle.jdeveloper.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.javatools.xml.bind.ElementList;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds one descriptor document; parses and writes it with JAXP. The static helpers let the
 * descriptor models read and change the child elements of their DOM elements.
 */
public class BindingIO
{
  protected Document _document;

  /** Collapses runs of white space and trims, as an XML token value. */
  public static String tokenizeString(String value)
  {
    if (value == null)
    {
      return null;
    }
    return value.trim().replaceAll("\\s+", " ");
  }

  public void load(InputStream in) throws IOException
  {
    _document = parse(new InputSource(in));
  }

  public void save(OutputStream out) throws IOException
  {
    write(_document, out);
  }

  public Document getDocument()
  {
    return _document;
  }

  // ---- JAXP ----

  public static Document parse(InputSource source) throws IOException
  {
    try
    {
      DocumentBuilder builder = newBuilder();
      return builder.parse(source);
    }
    catch (SAXException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  /** Parses the document at a URL. */
  public static Document read(URL url) throws IOException
  {
    try (InputStream in = url.openStream())
    {
      InputSource source = new InputSource(in);
      source.setSystemId(url.toString());
      return parse(source);
    }
  }

  /** Parses a document given as text. */
  public static Document parse(String text) throws IOException
  {
    return parse(new InputSource(new StringReader(text)));
  }

  /** Writes the document to the file of a file: URL, making its folder when missing. */
  public static void write(Document document, URL url) throws IOException
  {
    File file = toFile(url);
    if (file.getParentFile() != null)
    {
      file.getParentFile().mkdirs();
    }
    try (OutputStream out = new FileOutputStream(file))
    {
      write(document, out);
    }
  }

  /** The URL of a relative path under a folder URL (with or without its closing slash). */
  public static URL resolve(URL folder, String relativePath)
  {
    if (folder == null)
    {
      return null;
    }
    try
    {
      String spec = folder.toString();
      return new URL(spec.endsWith("/") ? spec : spec + "/").toURI().resolve(relativePath).toURL();
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public static File toFile(URL url)
  {
    try
    {
      return new File(url.toURI());
    }
    catch (Exception e)
    {
      return new File(url.getPath());
    }
  }

  public static Document newDocument()
  {
    try
    {
      return newBuilder().newDocument();
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static DocumentBuilder newBuilder() throws IOException
  {
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setValidating(false);
      try
      {
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // built whole when read: a deferred DOM fills its nodes in on first use, and the
        // descriptors are read from the event thread and the launcher's thread alike
        factory.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
      }
      catch (ParserConfigurationException e)
      {
        // the parser always loads external DTDs; the entity resolver below keeps them local
      }
      DocumentBuilder builder = factory.newDocumentBuilder();
      builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      return builder;
    }
    catch (ParserConfigurationException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  public static void write(Document document, OutputStream out) throws IOException
  {
    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      DocumentType doctype = document.getDoctype();
      if (doctype != null)
      {
        if (doctype.getPublicId() != null)
        {
          transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doctype.getPublicId());
        }
        if (doctype.getSystemId() != null)
        {
          transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctype.getSystemId());
        }
      }
      dropIndentation(document.getDocumentElement());
      transformer.transform(new DOMSource(document), new StreamResult(out));
      out.flush();
    }
    catch (TransformerException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  // removes the white space between child elements, which the writer indents anew
  private static void dropIndentation(Element element)
  {
    if (element == null)
    {
      return;
    }
    boolean hasElements = false;
    for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE)
      {
        hasElements = true;
        dropIndentation((Element) n);
      }
    }
    if (!hasElements)
    {
      return;
    }
    Node n = element.getFirstChild();
    while (n != null)
    {
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())
      {
        element.removeChild(n);
      }
      n = next;
    }
  }

  // ---- DOM helpers for the descriptor models ----

  public static List<Element> children(Element parent, String localName)
  {
    List<Element> result = new ArrayList<Element>();
    if (parent == null)
    {
      return result;
    }
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(nameOf(n)))
      {
        result.add((Element) n);
      }
    }
    return result;
  }

  public static Element child(Element parent, String localName)
  {
    List<Element> list = children(parent, localName);
    return list.isEmpty() ? null : list.get(0);
  }

  public static String childText(Element parent, String localName)
  {
    Element e = child(parent, localName);
    return e == null ? null : e.getTextContent();
  }

  /** Sets the text of the named child, creating it when missing; a null value removes it. */
  public static void setChildText(Element parent, String localName, String value)
  {
    Element e = child(parent, localName);
    if (value == null)
    {
      if (e != null)
      {
        parent.removeChild(e);
      }
      return;
    }
    if (e == null)
    {
      e = createElement(parent, localName);
      append(parent, e);
    }
    e.setTextContent(value);
  }

  /** Creates an element in the parent's document and namespace, not yet attached. */
  public static Element createElement(Element parent, String localName)
  {
    Document doc = parent.getOwnerDocument();
    String ns = parent.getNamespaceURI();
    String prefix = parent.getPrefix();
    if (ns == null)
    {
      return doc.createElement(localName);
    }
    return doc.createElementNS(ns, prefix == null ? localName : prefix + ":" + localName);
  }

  /** Appends the child after the last sibling of the same name, or at the end. */
  public static void append(Element parent, Element child)
  {
    List<Element> same = children(parent, nameOf(child));
    same.remove(child);
    if (!same.isEmpty())
    {
      Node after = same.get(same.size() - 1).getNextSibling();
      parent.insertBefore(child, after);
    }
    else
    {
      parent.appendChild(child);
    }
  }

  /** Replaces every child of that name by the given element (none when null). */
  public static void replaceChild(Element parent, String localName, Element child)
  {
    for (Element e : children(parent, localName))
    {
      if (e != child)
      {
        parent.removeChild(e);
      }
    }
    if (child != null && child.getParentNode() != parent)
    {
      append(parent, child);
    }
  }

  /** Sets the text of the named child; a new child goes to its place in the given order. */
  public static void setChildText(Element parent, String localName, String value,
                                  List<String> order)
  {
    Element e = child(parent, localName);
    if (value == null || e != null)
    {
      setChildText(parent, localName, value);
      return;
    }
    e = createElement(parent, localName);
    e.setTextContent(value);
    insertOrdered(parent, e, order);
  }

  /** Inserts the child before the first child that comes later in the given order. */
  public static void insertOrdered(Element parent, Element child, List<String> order)
  {
    int rank = order.indexOf(nameOf(child));
    if (rank >= 0)
    {
      for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n != child && n.getNodeType() == Node.ELEMENT_NODE && order.indexOf(nameOf(n)) > rank)
        {
          parent.insertBefore(child, n);
          return;
        }
      }
    }
    parent.appendChild(child);
  }

  public static String nameOf(Node n)
  {
    return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
  }

  /**
   * A live list of the named children of a parent element: reading wraps each element, adding
   * and removing change the document.
   */
  public static ElementList elementList(Element parent, String localName,
                                        Function<Element, Object> wrap,
                                        Function<Object, Element> unwrap)
  {
    return new ChildList(parent, localName, wrap, unwrap);
  }

  /** A live list of the text of the named children. */
  public static ElementList textList(Element parent, String localName)
  {
    return new ChildList(parent, localName, e -> e.getTextContent(), o -> {
      Element e = createElement(parent, localName);
      e.setTextContent(String.valueOf(o));
      return e;
    });
  }

  private static final class ChildList extends ElementList
  {
    private final Element _parent;
    private final String _name;
    private final Function<Element, Object> _wrap;
    private final Function<Object, Element> _unwrap;

    ChildList(Element parent, String name, Function<Element, Object> wrap,
              Function<Object, Element> unwrap)
    {
      _parent = parent;
      _name = name;
      _wrap = wrap;
      _unwrap = unwrap;
    }

    private List<Element> elements()
    {
      return children(_parent, _name);
    }

    public int size()
    {
      return elements().size();
    }

    public boolean isEmpty()
    {
      return elements().isEmpty();
    }

    public Object get(int index)
    {
      return _wrap.apply(elements().get(index));
    }

    public boolean add(Object o)
    {
      append(_parent, _unwrap.apply(o));
      return true;
    }

    public Object remove(int index)
    {
      Element e = elements().get(index);
      _parent.removeChild(e);
      return _wrap.apply(e);
    }

    public Iterator<Object> iterator()
    {
      return wrapped().iterator();
    }

    public Object[] toArray()
    {
      return wrapped().toArray();
    }

    public Object[] toArray(Object[] array)
    {
      return wrapped().toArray(array);
    }

    private List<Object> wrapped()
    {
      List<Object> wrapped = new ArrayList<Object>();
      for (Element e : elements())
      {
        wrapped.add(_wrap.apply(e));
      }
      return wrapped;
    }
  }
}
