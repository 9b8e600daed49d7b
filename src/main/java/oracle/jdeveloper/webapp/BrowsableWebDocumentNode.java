package oracle.jdeveloper.webapp;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.jsp.ContextualBrowseablePath;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.runner.BrowseablePath;
import oracle.jdeveloper.webapp.html.BrowseablePathProvider;
import oracle.jdeveloper.webapp.html.BrowseablePathProviderManager;

/**
 * Resolves the browse path by asking registered providers first, then falling back to the node's
 * own URL path. Subclasses cannot override either lookup because both are final.
 */
public abstract class BrowsableWebDocumentNode extends WebDocumentNode
  implements BrowseablePath, ContextualBrowseablePath
{
  /**
   * Constructs a BrowsableWebDocumentNode with a null URL.
   */
  public BrowsableWebDocumentNode()
  {
    super();

  }

  /**
   * Constructs a BrowsableWebDocumentNode with a URL.
   */
  public BrowsableWebDocumentNode(URL url)
  {
    super(url);
  }

  /** @see  ContextualBrowseablePath#getBrowseablePath(Context) */
  @Override
  public final String getBrowseablePath(Context context)
  {
    // loop through all registered BrowseablePathProviders and invoke
    // getBrowseablePath until one returns non-null or we exhaust the list
    for (BrowseablePathProvider browseablePathProvider :
           BrowseablePathProviderManager.getBrowseablePathProviderManager().getBrowseablePathProviders())
    {

      // A failing provider is reported and skipped, so one faulty provider never stops the
      // remaining providers or the fallback from running.
      try
      {
        String browseablePath = browseablePathProvider.getBrowseablePath(context);
        if (browseablePath != null)
        {
          return browseablePath;
        }
      }
      catch(Exception e)
      {
          e.printStackTrace();
      }

    }

    // Only reached when every provider returned null or threw. With a project, the path is made
    // relative to its HTML root directory; without one, the plain URL path is used.
    Project  prj = context.getProject();
    URL      url = getURL();

    // Take URL path minus any context root prefix i.e minus the HTML root
    // directory path.
    String path = (prj != null)
      ? URLFileSystem.toRelativeSpec(url,
            J2eeSettings.getInstance(prj).getHtmlRootDirectory() )
      : URLFileSystem.getPath(url);

    return path;
  }

  /**
   * Gets the URL path of the document that could possibly be
   * opened by a client derived from this node. This path does not return
   * the full http URL, but instead the path minus the schema, host, port
   * and context root.
   *
   * @see oracle.jdeveloper.runner.BrowseablePath#getBrowseablePath()
   */
  @Override
  public final String getBrowseablePath()
  {
    // Builds a fresh IDE context around this node so the no-argument form goes through the same
    // provider lookup as the contextual form.
    return getBrowseablePath(Context.newIdeContext(this));
  }

}
