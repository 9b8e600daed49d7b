// Stand-in for the IDE's dialog helpers: URL choosers and the URL filters the add-ins register.
package oracle.ide.dialogs;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;

public class DialogUtil
{
  private static final List<URLFilter> _urlFilters = new ArrayList<URLFilter>();

  /** Registers a file filter offered by the IDE's URL choosers. */
  public static void addURLFilter(URLFilter filter)
  {
    synchronized (_urlFilters)
    {
      if (filter != null && !_urlFilters.contains(filter))
      {
        _urlFilters.add(filter);
      }
    }
  }

  /** The filters the add-ins registered. */
  public static List<URLFilter> getURLFilters()
  {
    synchronized (_urlFilters)
    {
      return new ArrayList<URLFilter>(_urlFilters);
    }
  }

  public static URLChooser newURLChooser(URL selected)
  {
    URLChooser chooser = new URLChooser(selected);
    for (URLFilter f : getURLFilters())
    {
      chooser.addChooseableURLFilter(f);
    }
    return chooser;
  }

  public static URLChooser newURLChooser(Context context)
  {
    URLChooser chooser = newURLChooser((URL) null);
    initURLChooser(chooser, context);
    return chooser;
  }

  /** Starts the chooser at the context's node (or project) directory. */
  public static void initURLChooser(URLChooser chooser, Context context)
  {
    if (context == null)
    {
      return;
    }
    Node node = context.getNode();
    Project project = context.getProject();
    URL url = node != null && node.getURL() != null ? node.getURL() : project != null ? project.getURL() : null;
    if (url != null)
    {
      URL dir = URLFileSystem.isDirectory(url) ? url : URLFileSystem.getParent(url);
      if (dir != null)
      {
        chooser.setSelectedURL(dir);
      }
    }
  }
}
