// Stand-in for the IDE's extra paths of a project, kept in the project's properties.
package oracle.jdevimpl.config;

import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class JProjectPaths
{
  private static final String KEY = JProjectPaths.class.getName();

  private URLPath _additionalClassPath = new URLPath();

  private JProjectPaths()
  {
  }

  /**
   * Kept in transient properties, so lost on close; the IDE saves paths with the project.
   */
  public static JProjectPaths getInstance(Project project)
  {
    Map props = project.getTransientProperties();
    synchronized (props)
    {
      JProjectPaths paths = (JProjectPaths) props.get(KEY);
      if (paths == null)
      {
        paths = new JProjectPaths();
        props.put(KEY, paths);
      }
      return paths;
    }
  }

  public URLPath getAdditionalClassPath()
  {
    return _additionalClassPath;
  }

  public void setAdditionalClassPath(URLPath path)
  {
    _additionalClassPath = path;
  }
}
