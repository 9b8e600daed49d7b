// Stand-in for the IDE's bean-to-XML mapper: bean properties (getter/setter pairs) become child
// elements, simple values their text, arrays repeated elements; read back the same way. Uses JAXP.
package oracle.ide.marshal.xml;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.ide.net.URLFileSystem;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Object2Dom
{
  private static final Map<Class, String[]> _namespaceElems = new HashMap<Class, String[]>();
  private static final List<Object[]> _transforms = new ArrayList<Object[]>();

  private String _namespaceURI;

  public static Object2Dom newInstance()
  {
    return new Object2Dom();
  }

  public static Object2Dom newInstanceForSchemaCompiledBeans()
  {
    return new Object2Dom();
  }

  /** The namespace and root element name a class is saved under. */
  public static synchronized void registerNamespaceElem(Class cls, String namespaceURI, String elementName)
  {
    _namespaceElems.put(cls, new String[] { namespaceURI, elementName });
  }

  /** A stylesheet applied to documents of the namespace and root element read as the class. */
  public static synchronized void registerTransform(String className, String namespaceURI, String rootName, URL xsl)
  {
    _transforms.add(new Object[] { className, namespaceURI, rootName, xsl });
  }

  public void setNamespaceURI(String namespaceURI)
  {
    _namespaceURI = namespaceURI;
  }

  // ---- writing ----

  public XMLDocument toDocument(Object bean, String rootName, Class cls)
  {
    XMLDocument doc = new XMLDocument();
    Element root = _namespaceURI != null ? doc.createElementNS(_namespaceURI, rootName) : doc.createElement(rootName);
    doc.appendChild(root);
    writeProperties(doc, root, bean);
    return doc;
  }

  public void save(URL url, Object bean) throws IOException
  {
    String[] ne;
    synchronized (Object2Dom.class)
    {
      ne = _namespaceElems.get(bean.getClass());
    }
    if (ne != null && _namespaceURI == null)
    {
      _namespaceURI = ne[0];
    }
    XMLDocument doc = toDocument(bean, ne != null ? ne[1] : bean.getClass().getSimpleName(), bean.getClass());
    try (OutputStream out = URLFileSystem.openOutputStream(url))
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.transform(new DOMSource(doc.getDocumentElement()), new StreamResult(out));
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException(e);
    }
  }

  private void writeProperties(Document doc, Element parent, Object bean)
  {
    for (PropertyDescriptor pd : properties(bean.getClass()))
    {
      Object value;
      try
      {
        value = pd.getReadMethod().invoke(bean);
      }
      catch (Exception e)
      {
        continue;
      }
      if (value == null)
      {
        continue;
      }
      if (value.getClass().isArray())
      {
        for (int i = 0; i < Array.getLength(value); i++)
        {
          writeValue(doc, parent, pd.getName(), Array.get(value, i));
        }
      }
      else
      {
        writeValue(doc, parent, pd.getName(), value);
      }
    }
  }

  private void writeValue(Document doc, Element parent, String name, Object value)
  {
    if (value == null)
    {
      return;
    }
    Element e = _namespaceURI != null ? doc.createElementNS(_namespaceURI, name) : doc.createElement(name);
    parent.appendChild(e);
    if (isSimple(value.getClass()))
    {
      e.setTextContent(value.toString());
    }
    else
    {
      writeProperties(doc, e, value);
    }
  }

  // ---- reading ----

  public Object toObject(URL url, Class cls) throws IOException
  {
    return toObject(parse(url, cls), cls);
  }

  public Object toObject(Document doc, Class cls)
  {
    if (doc == null || doc.getDocumentElement() == null)
    {
      return null;
    }
    try
    {
      Object bean = cls.getDeclaredConstructor().newInstance();
      readProperties(doc.getDocumentElement(), bean);
      return bean;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Fills the bean from the document at the URL. */
  public void open(URL url, Object bean) throws IOException
  {
    Document doc = parse(url, bean.getClass());
    if (doc != null && doc.getDocumentElement() != null)
    {
      try
      {
        readProperties(doc.getDocumentElement(), bean);
      }
      catch (Exception e)
      {
        throw new IOException(e);
      }
    }
  }

  private Document parse(URL url, Class cls) throws IOException
  {
    try (InputStream in = URLFileSystem.openInputStream(url))
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      Document doc = f.newDocumentBuilder().parse(in);
      return transformed(doc, cls);
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException(e);
    }
  }

  private Document transformed(Document doc, Class cls) throws Exception
  {
    Element root = doc.getDocumentElement();
    List<Object[]> transforms;
    synchronized (Object2Dom.class)
    {
      transforms = new ArrayList<Object[]>(_transforms);
    }
    for (Object[] t : transforms)
    {
      String name = root.getLocalName() != null ? root.getLocalName() : root.getNodeName();
      if (cls.getName().equals(t[0]) && String.valueOf(t[1]).equals(root.getNamespaceURI()) && name.equals(t[2]) && t[3] != null)
      {
        try (InputStream xsl = ((URL) t[3]).openStream())
        {
          Transformer tr = TransformerFactory.newInstance().newTransformer(new StreamSource(xsl));
          DOMResult result = new DOMResult();
          tr.transform(new DOMSource(doc), result);
          return (Document) result.getNode();
        }
      }
    }
    return doc;
  }

  private void readProperties(Element element, Object bean) throws Exception
  {
    Map<String, PropertyDescriptor> byName = new HashMap<String, PropertyDescriptor>();
    for (PropertyDescriptor pd : properties(bean.getClass()))
    {
      byName.put(pd.getName(), pd);
    }
    Map<String, List<Object>> arrays = new HashMap<String, List<Object>>();
    NodeList children = element.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node n = children.item(i);
      if (!(n instanceof Element))
      {
        continue;
      }
      String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
      PropertyDescriptor pd = byName.get(name);
      if (pd == null)
      {
        continue;
      }
      Class type = pd.getPropertyType();
      if (type.isArray())
      {
        List<Object> list = arrays.get(name);
        if (list == null)
        {
          list = new ArrayList<Object>();
          arrays.put(name, list);
        }
        list.add(readValue((Element) n, type.getComponentType()));
      }
      else
      {
        pd.getWriteMethod().invoke(bean, readValue((Element) n, type));
      }
    }
    for (Map.Entry<String, List<Object>> e : arrays.entrySet())
    {
      PropertyDescriptor pd = byName.get(e.getKey());
      Object array = Array.newInstance(pd.getPropertyType().getComponentType(), e.getValue().size());
      for (int i = 0; i < e.getValue().size(); i++)
      {
        Array.set(array, i, e.getValue().get(i));
      }
      pd.getWriteMethod().invoke(bean, array);
    }
  }

  private Object readValue(Element e, Class type) throws Exception
  {
    String text = e.getTextContent();
    if (type == String.class || type == Object.class)
    {
      return text;
    }
    if (type == boolean.class || type == Boolean.class)
    {
      return Boolean.valueOf(text.trim());
    }
    if (type == int.class || type == Integer.class)
    {
      return Integer.valueOf(text.trim());
    }
    if (type == long.class || type == Long.class)
    {
      return Long.valueOf(text.trim());
    }
    if (type == double.class || type == Double.class)
    {
      return Double.valueOf(text.trim());
    }
    if (type == float.class || type == Float.class)
    {
      return Float.valueOf(text.trim());
    }
    if (type == URL.class)
    {
      return new URL(text.trim());
    }
    if (type.isEnum())
    {
      return Enum.valueOf(type, text.trim());
    }
    Object bean = type.getDeclaredConstructor().newInstance();
    readProperties(e, bean);
    return bean;
  }

  // ---- beans ----

  private static List<PropertyDescriptor> properties(Class cls)
  {
    List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
    try
    {
      BeanInfo info = Introspector.getBeanInfo(cls, Object.class);
      for (PropertyDescriptor pd : info.getPropertyDescriptors())
      {
        if (pd.getReadMethod() != null && pd.getWriteMethod() != null)
        {
          result.add(pd);
        }
      }
    }
    catch (Exception e)
    {
      // no properties
    }
    return result;
  }

  private static boolean isSimple(Class c)
  {
    return c.isPrimitive() || c == String.class || Number.class.isAssignableFrom(c) || c == Boolean.class
      || c == Character.class || c == URL.class || c.isEnum();
  }
}
