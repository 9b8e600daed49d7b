// Stand-in for the IDE's application content of a workspace: its source folder.
package oracle.jdeveloper.model;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.model.Workspace;

public class ApplicationContent
{
  private final Workspace _workspace;

  private ApplicationContent(Workspace workspace)
  {
    _workspace = workspace;
  }

  public static ApplicationContent getInstance(Workspace workspace)
  {
    return new ApplicationContent(workspace);
  }

  /** The "src" folder beside the workspace file, or null when the workspace has no file URL. */
  public URL getSourceURL()
  {
    URL url = _workspace != null ? _workspace.getURL() : null;
    if (url == null || !"file".equals(url.getProtocol()))
    {
      return null;
    }
    File parent = new File(url.getPath()).getParentFile();
    try
    {
      if (parent == null)
      {
        return null;
      }
      String spec = new File(parent, "src").toURI().toString();
      return new URL(spec.endsWith("/") ? spec : spec + "/");
    }
    catch (MalformedURLException e)
    {
      return null;
    }
  }
}
