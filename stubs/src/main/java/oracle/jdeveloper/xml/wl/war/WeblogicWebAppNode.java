// Stand-in for the IDE's server web descriptor node: holds the descriptor URL and its parsed
// document, and writes the document back on commit and save.
package oracle.jdeveloper.xml.wl.war;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.xml.BindingIO;

import org.w3c.dom.Document;

public class WeblogicWebAppNode extends Node
{
  private static final Map<String, WeblogicWebAppNode> NODES =
    new HashMap<String, WeblogicWebAppNode>();

  private URL _url;
  private Document _document;

  public WeblogicWebAppNode()
  {
  }

  public WeblogicWebAppNode(URL url)
  {
    _url = url;
  }

  public URL getURL()
  {
    return _url;
  }

  /** The project's server web descriptor node, or null when the project has none. */
  public static WeblogicWebAppNode findInElement(Project project)
  {
    return null;
  }

  /** The node of the descriptor at that URL; a new empty descriptor is written when missing. */
  public static WeblogicWebAppNode findOrCreateAtLocation(URL url) throws DeployException
  {
    synchronized (NODES)
    {
      WeblogicWebAppNode node = NODES.get(url.toString());
      if (node == null)
      {
        node = new WeblogicWebAppNode(url);
        NODES.put(url.toString(), node);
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
  }

  public WeblogicWebApp getWeblogicWebApp() throws IOException
  {
    if (_document == null)
    {
      _document = BindingIO.read(_url);
    }
    return new WeblogicWebApp(_document.getDocumentElement());
  }

  public void commit() throws IOException
  {
    save();
  }

  public void save() throws IOException
  {
    if (_document != null)
    {
      BindingIO.write(_document, _url);
    }
  }
}
