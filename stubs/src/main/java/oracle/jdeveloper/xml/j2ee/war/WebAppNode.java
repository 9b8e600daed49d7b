// Stand-in for the IDE's web.xml node: holds the web.xml URL and its parsed document, and writes
// the document back to the file on commit and save.
package oracle.jdeveloper.xml.j2ee.war;

import java.io.IOException;
import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WebAppNode extends Node
{
  private Document _document;
  // the file's bytes when the document was read or last written: the file changed by another
  // writer (the XML model of the same web.xml) is read again rather than written over
  private byte[] _synced;

  public WebAppNode()
  {
  }

  public WebAppNode(URL url)
  {
    super(url);
  }

  /** The project's web.xml node, or null when the project has no web.xml file. */
  public static WebAppNode findInElement(Project project)
  {
    URL url = webXmlURL(project);
    if (url == null)
    {
      return null;
    }
    Node known = NodeFactory.find(url);
    if (known instanceof WebAppNode)
    {
      return (WebAppNode) known;
    }
    if (!BindingIO.toFile(url).isFile())
    {
      return null;
    }
    return register(url);
  }

  public static WebAppNode findOrCreateIn(Project project)
  {
    return findOrCreateIn(project, true, false);
  }

  public static WebAppNode findOrCreateIn(Project project, boolean addToProject, boolean open)
  {
    String version = oracle.jdevimpl.xml.j2ee.war.WebAppCreatorUtil.getLastWebAppVersion();
    try
    {
      return findOrCreateIn(project, descriptorVersionFor(version), addToProject, open);
    }
    catch (DeployException e)
    {
      return null;
    }
  }

  /**
   * Finds the project's web.xml node, or writes a new empty web.xml of the given descriptor
   * version (a schema or DTD URL) and returns its node.
   */
  public static WebAppNode findOrCreateIn(Project project, String descriptorVersion,
                                          boolean addToProject, boolean open)
    throws DeployException
  {
    WebAppNode node = findInElement(project);
    if (node != null)
    {
      return node;
    }
    URL url = webXmlURL(project);
    if (url == null)
    {
      return null;
    }
    node = register(url);
    if (node == null)
    {
      throw new DeployException("cannot make a node for " + url);
    }
    node._document = newWebXml(descriptorVersion);
    try
    {
      node.save();
    }
    catch (IOException e)
    {
      throw new DeployException(e.getMessage());
    }
    return node;
  }

  public WebApp getWebApp() throws IOException
  {
    return new WebApp(document().getDocumentElement());
  }

  /**
   * The schema URL of a schema-based web.xml, the DTD system id of a DTD-based one, or null
   * when the file names neither.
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
    Element root = doc.getDocumentElement();
    String location = root.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance",
                                          "schemaLocation");
    if (location != null && location.trim().length() > 0)
    {
      String[] parts = location.trim().split("\\s+");
      return parts[parts.length - 1];
    }
    return null;
  }

  /** Writes the model's changes to the web.xml file. */
  public void commit() throws IOException
  {
    save();
  }

  /** Drops the unsaved changes; the next read parses the file again. */
  public void rollback()
  {
    _document = null;
  }

  /** Writes the document to the web.xml file, unless the file was changed since it was read. */
  protected void saveImpl() throws IOException
  {
    if (_document != null && changedOnDisk())
    {
      _document = null;
    }
    if (_document != null)
    {
      BindingIO.write(_document, getURL());
      _synced = fileBytes();
    }
  }

  private Document document() throws IOException
  {
    if (_document != null && changedOnDisk())
    {
      _document = null;
    }
    if (_document == null)
    {
      _synced = fileBytes();
      _document = BindingIO.read(getURL());
    }
    return _document;
  }

  private boolean changedOnDisk()
  {
    return !java.util.Arrays.equals(_synced, fileBytes());
  }

  private byte[] fileBytes()
  {
    java.io.File f = BindingIO.toFile(getURL());
    try
    {
      return f != null && f.isFile() ? java.nio.file.Files.readAllBytes(f.toPath()) : null;
    }
    catch (IOException e)
    {
      return null;
    }
  }

  // the node factory's node for the URL, made a web.xml node
  private static WebAppNode register(URL url)
  {
    try
    {
      return (WebAppNode) NodeFactory.findOrCreate(WebAppNode.class, url);
    }
    catch (IllegalAccessException | InstantiationException e)
    {
      return null;
    }
  }

  /** The URL of WEB-INF/web.xml under the project's HTML root. */
  private static URL webXmlURL(Project project)
  {
    if (project == null)
    {
      return null;
    }
    return BindingIO.resolve(J2eeSettings.getInstance(project).getHtmlRootDirectory(),
                             "WEB-INF/web.xml");
  }

  static String descriptorVersionFor(String version)
  {
    if ("2.3".equals(version))
    {
      return "http://java.sun.com/dtd/web-app_2_3.dtd";
    }
    if ("2.4".equals(version))
    {
      return "http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd";
    }
    return "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd";
  }

  private static Document newWebXml(String descriptorVersion)
  {
    String text;
    if ("http://java.sun.com/dtd/web-app_2_3.dtd".equals(descriptorVersion))
    {
      text = "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" "
        + "\"http://java.sun.com/dtd/web-app_2_3.dtd\"><web-app/>";
    }
    else if ("http://java.sun.com/j2ee/dtds/web-app_2_2.dtd".equals(descriptorVersion))
    {
      text = "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.2//EN\" "
        + "\"http://java.sun.com/j2ee/dtds/web-app_2_2.dtd\"><web-app/>";
    }
    else if ("http://java.sun.com/xml/ns/j2ee/web-app_2_4.xsd".equals(descriptorVersion))
    {
      text = schemaRoot("http://java.sun.com/xml/ns/j2ee", descriptorVersion, "2.4");
    }
    else
    {
      text = schemaRoot("http://java.sun.com/xml/ns/javaee",
                        "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd", "2.5");
    }
    try
    {
      return BindingIO.parse(text);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static String schemaRoot(String ns, String xsd, String version)
  {
    return "<web-app xmlns=\"" + ns + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
      + "xsi:schemaLocation=\"" + ns + " " + xsd + "\" version=\"" + version + "\"/>";
  }
}
