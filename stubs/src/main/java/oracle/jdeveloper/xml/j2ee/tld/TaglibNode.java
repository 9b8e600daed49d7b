// Stand-in for the IDE's TLD node: holds the descriptor URL and its parsed document, writes it
// back on commit and save, and holds the tag handler sources added under it or named in it.
package oracle.jdeveloper.xml.j2ee.tld;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Element;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class TaglibNode extends Node implements Folder
{
  private Document _document;
  private Exception _error;
  private final List<Element> _children = new ArrayList<Element>();

  public TaglibNode()
  {
  }

  public TaglibNode(URL url)
  {
    super(url);
  }

  public static TaglibNode findOrCreateIn(Project project, URL url, boolean addToProject,
                                          boolean open)
    throws DeployException
  {
    return findOrCreateIn(project, url,
                          "http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd",
                          addToProject, open);
  }

  /**
   * The node of the TLD at that URL; when the file does not exist, a new descriptor of the given
   * version (a DTD or schema URL) is written there.
   */
  public static TaglibNode findOrCreateIn(Project project, URL url, String descriptorVersion,
                                          boolean addToProject, boolean open)
    throws DeployException
  {
    TaglibNode node;
    try
    {
      node = (TaglibNode) NodeFactory.findOrCreate(TaglibNode.class, url);
    }
    catch (IllegalAccessException | InstantiationException e)
    {
      throw new DeployException(e.getMessage());
    }
    if (node._document == null && !BindingIO.toFile(url).isFile())
    {
      try
      {
        node._document = BindingIO.parse(newTld(descriptorVersion));
        node.save();
      }
      catch (IOException e)
      {
        throw new DeployException(e.getMessage());
      }
    }
    return node;
  }

  public Taglib getTaglib() throws IOException
  {
    return new Taglib(document().getDocumentElement());
  }

  /**
   * The DTD system id of a DTD-based TLD, the schema URL of a schema-based one (from its schema
   * location, else its root's version), or null.
   */
  public String getDescriptorVersion()
  {
    Document doc;
    try
    {
      doc = document();
    }
    catch (IOException e)
    {
      return null;
    }
    if (doc.getDoctype() != null && doc.getDoctype().getSystemId() != null)
    {
      return doc.getDoctype().getSystemId();
    }
    String location = doc.getDocumentElement().getAttributeNS(
      "http://www.w3.org/2001/XMLSchema-instance", "schemaLocation");
    if (location != null && location.trim().length() > 0)
    {
      String[] parts = location.trim().split("\\s+");
      return parts[parts.length - 1];
    }
    String version = doc.getDocumentElement().getAttribute("version");
    if ("2.1".equals(version))
    {
      return "http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd";
    }
    if ("2.0".equals(version))
    {
      return "http://java.sun.com/xml/ns/j2ee/web-jsptaglibrary_2_0.xsd";
    }
    return null;
  }

  /** The descriptor text as it now stands. */
  public Reader getReader() throws IOException
  {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    BindingIO.write(document(), out);
    return new java.io.StringReader(out.toString("UTF-8"));
  }

  /** Writes the model's changes to the TLD file. */
  public void commit() throws IOException
  {
    save();
  }

  /** Writes the document to the TLD file. */
  protected void saveImpl() throws IOException
  {
    if (_document != null)
    {
      BindingIO.write(_document, getURL());
    }
  }

  /** Keeps the error met while reading or writing the descriptor. */
  public void checkError(Exception error)
  {
    _error = error;
  }

  public void add(Element child, boolean notify)
  {
    add(child);
  }

  public boolean add(Element child)
  {
    if (child == null || _children.contains(child))
    {
      return false;
    }
    return _children.add(child);
  }

  public boolean remove(Element child)
  {
    return _children.remove(child);
  }

  /** A node added under this one, or the source of a tag handler (or extra info) class the descriptor names. */
  public boolean containsChild(Element child)
  {
    return _children.contains(child) ||
      (child instanceof JavaSourceNode && namesClass(className((JavaSourceNode) child)));
  }

  private static String className(JavaSourceNode source)
  {
    String file = source.getSourceFile();
    if (file == null)
    {
      return null;
    }
    String name = file.endsWith(".java") ? file.substring(0, file.length() - 5) : file;
    String pkg = source.getPackage();
    return pkg.length() == 0 ? name : pkg + "." + name;
  }

  private boolean namesClass(String className)
  {
    Document doc;
    try
    {
      doc = document();
    }
    catch (IOException e)
    {
      return false;
    }
    for (String element : new String[] { "tag-class", "tei-class" })
    {
      NodeList names = doc.getElementsByTagNameNS("*", element);
      for (int i = 0; i < names.getLength(); i++)
      {
        if (names.item(i).getTextContent().trim().equals(className))
        {
          return true;
        }
      }
    }
    return false;
  }

  public boolean mayHaveChildren()
  {
    return true;
  }

  public Iterator getChildren()
  {
    return new ArrayList<Element>(_children).iterator();
  }

  private Document document() throws IOException
  {
    if (_document == null)
    {
      _document = BindingIO.read(getURL());
    }
    return _document;
  }

  private static String newTld(String descriptorVersion)
  {
    if ("http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd".equals(descriptorVersion))
    {
      return "<!DOCTYPE taglib PUBLIC \"-//Sun Microsystems, Inc.//DTD JSP Tag Library 1.1//EN\" "
        + "\"http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd\"><taglib/>";
    }
    if ("http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd".equals(descriptorVersion))
    {
      return "<!DOCTYPE taglib PUBLIC \"-//Sun Microsystems, Inc.//DTD JSP Tag Library 1.2//EN\" "
        + "\"http://java.sun.com/dtd/web-jsptaglibrary_1_2.dtd\"><taglib/>";
    }
    if ("http://java.sun.com/xml/ns/j2ee/web-jsptaglibrary_2_0.xsd".equals(descriptorVersion))
    {
      return schemaRoot("http://java.sun.com/xml/ns/j2ee", descriptorVersion, "2.0");
    }
    return schemaRoot("http://java.sun.com/xml/ns/javaee",
                      "http://java.sun.com/xml/ns/javaee/web-jsptaglibrary_2_1.xsd", "2.1");
  }

  private static String schemaRoot(String ns, String xsd, String version)
  {
    return "<taglib xmlns=\"" + ns + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
      + "xsi:schemaLocation=\"" + ns + " " + xsd + "\" version=\"" + version + "\"/>";
  }
}
