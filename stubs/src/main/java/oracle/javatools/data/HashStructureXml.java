// Stand-in's XML form of a property map, the form the IDE's settings files keep it in (the one the
// settings migration copies entries of): <value n="KEY" v="TEXT"/>, <url n="KEY" path="RELATIVE"/>
// or <url n="KEY" v="SPEC"/>, <hash n="KEY">...</hash>, <list n="KEY">...</list> (its items the same
// elements without n). Values are read back as text, which the map's typed getters parse.
package oracle.javatools.data;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class HashStructureXml
{
  /** Values of other types than text, numbers, flags, URLs, maps and lists: how they are written and read back. */
  public interface Values
  {
    /** The element holding the value (the caller names it with n), or null: the value is not written. */
    Element write(Document doc, Object value);

    /** The value an element of another name holds, or null: it is not read. */
    Object read(Element e);
  }

  private final String _base;
  private final Values _values;

  /**
   * BASE: the folder that URLs under it are written relative to (path="..."), or null; VALUES: the
   * other types written, or null.
   */
  public HashStructureXml(URL base, Values values)
  {
    _base = base != null ? base.toString() : null;
    _values = values;
  }

  // ---- writing ----

  /** Appends an element to PARENT for each entry of the map that can be written (a map only when it holds one). */
  public void write(HashStructure hash, Element parent)
  {
    for (String name : hash.getNames())
    {
      Element e = toElement(parent.getOwnerDocument(), hash.getObject(name));
      if (e != null)
      {
        e.setAttribute("n", name);
        parent.appendChild(e);
      }
    }
  }

  /** The element holding the value, or null when it cannot be written or is an empty map. */
  public Element toElement(Document doc, Object value)
  {
    if (value instanceof HashStructure)
    {
      Element e = doc.createElement("hash");
      write((HashStructure) value, e);
      return e.hasChildNodes() ? e : null;
    }
    if (value instanceof List)
    {
      Element e = doc.createElement("list");
      for (Object item : new ArrayList<Object>((List<?>) value))
      {
        Element i = toElement(doc, item);
        if (i != null)
          e.appendChild(i);
      }
      return e;
    }
    if (value instanceof URL)
    {
      Element e = doc.createElement("url");
      String spec = value.toString();
      if (_base != null && spec.startsWith(_base))
        e.setAttribute("path", spec.substring(_base.length()));
      else if (_base != null && spec.startsWith("jar:" + _base) && spec.contains("!/"))
        e.setAttribute("path", spec.substring(("jar:" + _base).length()));
      else
        e.setAttribute("v", spec);
      return e;
    }
    if (value instanceof String || value instanceof Boolean || value instanceof Number || value instanceof Character)
    {
      Element e = doc.createElement("value");
      e.setAttribute("v", value.toString());
      return e;
    }
    return value != null && _values != null ? _values.write(doc, value) : null;
  }

  // ---- reading ----

  /**
   * Makes the map hold what PARENT's named elements hold, in place: a map already there is read
   * into (so those who hold it see the new entries), an entry not in PARENT is removed (a map is
   * emptied instead).
   */
  public void read(Element parent, HashStructure into)
  {
    Set<String> read = new HashSet<String>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (!(n instanceof Element) || !((Element) n).hasAttribute("n"))
        continue;
      Element e = (Element) n;
      String name = e.getAttribute("n");
      if ("hash".equals(e.getLocalName() != null ? e.getLocalName() : e.getTagName()))
      {
        HashStructure h = into.getHashStructure(name);
        if (h == null)
        {
          h = HashStructure.newInstance();
          read(e, h);
          into.putObject(name, h);
        }
        else
          read(e, h);
        read.add(name);
        continue;
      }
      Object value = fromElement(e);
      if (value != null)
      {
        into.putObject(name, value);
        read.add(name);
      }
    }
    for (String name : into.getNames())
    {
      if (read.contains(name))
        continue;
      HashStructure h = into.getHashStructure(name);
      if (h != null)
        read(parent.getOwnerDocument().createElement("hash"), h);
      else
        into.putObject(name, null);
    }
  }

  /** Whether the element is an entry of a map in this form: a hash, value, list or url with its name n. */
  public static boolean isEntry(Node n)
  {
    if (!(n instanceof Element) || !((Element) n).hasAttribute("n"))
      return false;
    String tag = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    return tag.equals("hash") || tag.equals("value") || tag.equals("list") || tag.equals("url");
  }

  /** The value the element holds, or null when it holds none that can be read. */
  public Object fromElement(Element e)
  {
    String tag = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    switch (tag)
    {
      case "hash":
        HashStructure h = HashStructure.newInstance();
        read(e, h);
        return h;
      case "list":
        List<Object> list = new ArrayList<Object>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
        {
          Object item = n instanceof Element ? fromElement((Element) n) : null;
          if (item != null)
            list.add(item);
        }
        return list;
      case "url":
        try
        {
          if (e.hasAttribute("path") && _base != null)
          {
            String path = e.getAttribute("path");
            return new URL((path.contains("!/") ? "jar:" : "") + _base + path);
          }
          return e.hasAttribute("v") ? new URL(e.getAttribute("v")) : null;
        }
        catch (MalformedURLException x)
        {
          return null;
        }
      case "value":
        return e.hasAttribute("v") ? e.getAttribute("v") : null;
      default:
        return _values != null ? _values.read(e) : null;
    }
  }

  // ---- files ----

  /** The file's document, or null when there is no file. */
  public static Document parse(File file) throws IOException
  {
    if (!file.isFile())
      return null;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      javax.xml.parsers.DocumentBuilder b = f.newDocumentBuilder();
      // an error is thrown (and said by the caller), not printed
      b.setErrorHandler(new org.xml.sax.helpers.DefaultHandler()
      {
        public void fatalError(org.xml.sax.SAXParseException e) throws org.xml.sax.SAXException
        {
          throw e;
        }
      });
      return b.parse(file);
    }
    catch (Exception e)
    {
      throw new IOException(file + ": " + e.getMessage(), e);
    }
  }

  /** A new document whose root element is NAME. */
  public static Document newDocument(String name)
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      doc.appendChild(doc.createElement(name));
      return doc;
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The document as indented text (the white space between its elements made anew). */
  public static String toText(Document doc)
  {
    try
    {
      stripWhiteSpace(doc.getDocumentElement());
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      StringWriter out = new StringWriter();
      out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      t.transform(new DOMSource(doc), new StreamResult(out));
      String text = out.toString();
      return text.endsWith("\n") ? text : text + "\n";
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static void stripWhiteSpace(Node parent)
  {
    Node n = parent.getFirstChild();
    while (n != null)
    {
      Node next = n.getNextSibling();
      if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())
        parent.removeChild(n);
      else if (n instanceof Element)
        stripWhiteSpace(n);
      n = next;
    }
  }

  /** Writes the text to the file (UTF-8), its folder made. */
  public static void write(File file, String text) throws IOException
  {
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs())
      throw new IOException("cannot make " + parent);
    java.nio.file.Files.write(file.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
  }
}
