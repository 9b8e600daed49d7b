// Stand-in for the IDE's J2EE web settings of a project: the web content root, the web application name and context root.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class J2eeSettings
{
  public static final String WEB_CONTENT_SET_KEY = "webContentSet";

  private static final String KEY = J2eeSettings.class.getName();
  private static final List<Class> JSP_TYPES = new ArrayList<Class>();
  private static final List<Class> COMPILABLE_JSP_TYPES = new ArrayList<Class>();

  private final Project _project;
  private String _webAppName;
  private String _webContextRoot;

  private J2eeSettings(Project project)
  {
    _project = project;
  }

  public static J2eeSettings getInstance(Project project)
  {
    Map props = project.getTransientProperties();
    synchronized (props)
    {
      J2eeSettings settings = (J2eeSettings) props.get(KEY);
      if (settings == null)
      {
        settings = new J2eeSettings(project);
        props.put(KEY, settings);
      }
      return settings;
    }
  }

  public Project getProject()
  {
    return _project;
  }

  /** The web content set: its first root folder is the HTML root ("public_html" beside the project file when none is set). */
  public ContentSet getHtmlContentSet()
  {
    ContentSet cs = ContentSet.getInstance(_project, WEB_CONTENT_SET_KEY);
    URLPath path = cs.getURLPath();
    if (path.isEmpty())
    {
      URL dflt = PathsConfiguration.projectDir(_project, "public_html");
      if (dflt != null)
      {
        path.add(dflt);
      }
    }
    return cs;
  }

  public URL getHtmlRootDirectory()
  {
    return getHtmlContentSet().getURLPath().getFirstEntry();
  }

  public void setHtmlRootDirectory(URL url)
  {
    URLPath path = ContentSet.getInstance(_project, WEB_CONTENT_SET_KEY).getURLPath();
    for (URL u : path.getEntries())
    {
      path.remove(u);
    }
    if (url != null)
    {
      path.add(url);
    }
  }

  public String getJ2eeWebAppName()
  {
    return _webAppName;
  }

  public void setJ2eeWebAppName(String name)
  {
    _webAppName = name;
  }

  public String getJ2eeWebContextRoot()
  {
    return _webContextRoot;
  }

  public void setJ2eeWebContextRoot(String contextRoot)
  {
    _webContextRoot = contextRoot;
  }

  public static void addJspType(Class nodeClass)
  {
    synchronized (JSP_TYPES)
    {
      if (!JSP_TYPES.contains(nodeClass))
      {
        JSP_TYPES.add(nodeClass);
      }
    }
  }

  public static List<Class> getJspTypes()
  {
    synchronized (JSP_TYPES)
    {
      return new ArrayList<Class>(JSP_TYPES);
    }
  }

  public static void addCompilableJspType(Class nodeClass)
  {
    synchronized (COMPILABLE_JSP_TYPES)
    {
      if (!COMPILABLE_JSP_TYPES.contains(nodeClass))
      {
        COMPILABLE_JSP_TYPES.add(nodeClass);
      }
    }
  }

  public static List<Class> getCompilableJspTypes()
  {
    synchronized (COMPILABLE_JSP_TYPES)
    {
      return new ArrayList<Class>(COMPILABLE_JSP_TYPES);
    }
  }
}
