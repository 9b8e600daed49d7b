// Stand-in for the IDE's server web descriptor node: holds the descriptor URL and its parsed
// document, and writes the document back on commit and save.
package oracle.jdeveloper.xml.wl.war;

import java.io.IOException;
import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Document;

public class WeblogicWebAppNode extends Node
{
  private Document _document;

  public WeblogicWebAppNode()
  {
  }

  public WeblogicWebAppNode(URL url)
  {
    super(url);
  }

  /** The project's server web descriptor node, or null when the project has none. */
  public static WeblogicWebAppNode findInElement(Project project)
  {
    if (project == null)
    {
      return null;
    }
    URL url = BindingIO.resolve(J2eeSettings.getInstance(project).getHtmlRootDirectory(),
                                "WEB-INF/weblogic.xml");
    if (url == null)
    {
      return null;
    }
    Node known = NodeFactory.find(url);
    if (known instanceof WeblogicWebAppNode)
    {
      return (WeblogicWebAppNode) known;
    }
    if (!BindingIO.toFile(url).isFile())
    {
      return null;
    }
    try
    {
      return (WeblogicWebAppNode) NodeFactory.findOrCreate(WeblogicWebAppNode.class, url);
    }
    catch (IllegalAccessException | InstantiationException e)
    {
      return null;
    }
  }

  /** The node of the descriptor at that URL; a new empty descriptor is written when missing. */
  public static WeblogicWebAppNode findOrCreateAtLocation(URL url) throws DeployException
  {
    WeblogicWebAppNode node;
    try
    {
      node = (WeblogicWebAppNode) NodeFactory.findOrCreate(WeblogicWebAppNode.class, url);
    }
    catch (IllegalAccessException | InstantiationException e)
    {
      throw new DeployException(e.getMessage());
    }
    if (node._document == null && !BindingIO.toFile(url).isFile())
    {
      WeblogicWebAppIO io = new WeblogicWebAppIO();
      io.create();
      node._document = io.getDocument();
      try
      {
        node.save();
      }
      catch (IOException e)
      {
        throw new DeployException(e.getMessage());
      }
    }
    return node;
  }

  public WeblogicWebApp getWeblogicWebApp() throws IOException
  {
    if (_document == null)
    {
      _document = BindingIO.read(getURL());
    }
    return new WeblogicWebApp(_document.getDocumentElement());
  }

  public void commit() throws IOException
  {
    save();
  }

  /** Writes the document to the descriptor file. */
  protected void saveImpl() throws IOException
  {
    if (_document != null)
    {
      BindingIO.write(_document, getURL());
    }
  }
}
