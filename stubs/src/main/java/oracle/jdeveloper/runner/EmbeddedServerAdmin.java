// Stand-in for the IDE's embedded server admin: the node and context being run, the registered extensions, and the URL a run opens.
package oracle.jdeveloper.runner;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;
import oracle.ide.runner.Runner;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.PathsConfiguration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EmbeddedServerAdmin
{
  private static final List<Object[]> EXTENSIONS = new ArrayList<Object[]>();

  static
  {
    // The IDE's Run command on the context's node
    IdeAction.get(Ide.findOrCreateCmdID("Runner.RUN"), null, "Run").addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        // A node a starter factory takes (an applet page) runs with it, else in the embedded server.
        if (!Runner.getRunner().run(context))
          run(context);
        return true;
      }

      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getNode() != null);
        return true;
      }
    });
  }

  private final Node _targetNode;
  private final Context _targetContext;

  public EmbeddedServerAdmin(Node targetNode, Context targetContext)
  {
    _targetNode = targetNode;
    _targetContext = targetContext;
  }

  public static void register(EmbeddedServerExtension extension, Class nodeClass)
  {
    synchronized (EXTENSIONS)
    {
      EXTENSIONS.add(new Object[] { extension, nodeClass });
    }
  }

  /** The extensions registered for the class of the given node, in registration order. */
  public static List<EmbeddedServerExtension> getExtensions(Node node)
  {
    List<EmbeddedServerExtension> result = new ArrayList<EmbeddedServerExtension>();
    synchronized (EXTENSIONS)
    {
      for (Object[] entry : EXTENSIONS)
      {
        if (node != null && ((Class) entry[1]).isInstance(node))
        {
          result.add((EmbeddedServerExtension) entry[0]);
        }
      }
    }
    return result;
  }

  public Node getTargetNode()
  {
    return _targetNode;
  }

  public Context getTargetContext()
  {
    return _targetContext;
  }

  /**
   * Runs the context's node in the embedded server as far as the URL the browser is sent to: the
   * node's path under the project's web root, below the context root, on this host; each callback
   * the registered extensions give for the node may override a part of it. Prints and answers it.
   */
  public static String run(Context context)
  {
    EmbeddedServerAdmin admin = new EmbeddedServerAdmin(context.getNode(), context);
    J2eeSettings settings = J2eeSettings.getInstance(context.getProject());
    URL htmlRoot = settings.getHtmlRootDirectory();
    String contextRoot = settings.getJ2eeWebContextRoot();
    String path = htmlRoot != null ? URLFileSystem.toRelativeSpec(context.getNode().getURL(), htmlRoot) : null;
    String servletPath = servletPath(context, htmlRoot);
    path = servletPath != null ? servletPath : path;
    String protocol = "http";
    String host = "localhost";
    int port = -1;
    String query = null;
    boolean preventBrowser = false;
    for (EmbeddedServerExtension extension : getExtensions(admin.getTargetNode()))
    {
      EmbeddedServerCallback callback = extension.createEmbeddedServerCallback(admin);
      if (callback == null)
      {
        continue;
      }
      preventBrowser |= callback.preventBrowser();
      if (callback.isOverridingTargetURL())
      {
        protocol = callback.getTargetURLProtocol() != null ? callback.getTargetURLProtocol() : protocol;
        host = callback.getTargetURLHost() != null ? callback.getTargetURLHost() : host;
        port = callback.getTargetURLPort() != -1 ? callback.getTargetURLPort() : port;
        contextRoot = callback.getTargetURLContextRoot() != null ? callback.getTargetURLContextRoot() : contextRoot;
        path = callback.getTargetURLPath() != null ? callback.getTargetURLPath() : path;
        query = callback.getTargetURLQuery() != null ? callback.getTargetURLQuery() : query;
      }
    }
    StringBuilder url = new StringBuilder(protocol + "://" + host + (port != -1 ? ":" + port : ""));
    if (contextRoot != null && contextRoot.length() > 0)
    {
      url.append('/').append(contextRoot.startsWith("/") ? contextRoot.substring(1) : contextRoot);
    }
    if (path != null)
    {
      url.append('/').append(path.startsWith("/") ? path.substring(1) : path);
    }
    if (query != null)
    {
      url.append('?').append(query);
    }
    // No server is started and no browser is opened in this stub. The URL is only printed and
    // returned, where the IDE deploys to its embedded server.
    System.out.println("run " + context.getNode().getURL() + ": " + url + (preventBrowser ? " (no browser)" : ""));
    return url.toString();
  }

  /**
   * A servlet's source runs at the first URL pattern web.xml maps its class to (a trailing "/*" or
   * "*" left out); null for any other node.
   */
  private static String servletPath(Context context, URL htmlRoot)
  {
    String file = context.getNode().getURL().getPath();
    if (!file.endsWith(".java") || htmlRoot == null)
      return null;
    for (URL src : PathsConfiguration.getInstance(context.getProject()).getProjectSourcePath())
    {
      String root = src.getPath().endsWith("/") ? src.getPath() : src.getPath() + "/";
      if (!file.startsWith(root))
        continue;
      String className = file.substring(root.length(), file.length() - 5).replace('/', '.');
      try
      {
        Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File(URLFileSystem.getPlatformPathName(htmlRoot), "WEB-INF/web.xml"));
        NodeList servlets = webXml.getElementsByTagName("servlet");
        for (int i = 0; i < servlets.getLength(); i++)
        {
          Element servlet = (Element) servlets.item(i);
          if (!className.equals(text(servlet, "servlet-class")))
            continue;
          NodeList mappings = webXml.getElementsByTagName("servlet-mapping");
          for (int j = 0; j < mappings.getLength(); j++)
          {
            Element mapping = (Element) mappings.item(j);
            if (text(servlet, "servlet-name").equals(text(mapping, "servlet-name")))
              return text(mapping, "url-pattern").replaceAll("/?\\*$", "");
          }
        }
      }
      catch (Exception e)
      {
        // no web.xml to read: not a servlet of this application
      }
    }
    return null;
  }

  private static String text(Element parent, String child)
  {
    NodeList list = parent.getElementsByTagName(child);
    return list.getLength() > 0 ? list.item(0).getTextContent().trim() : "";
  }
}
