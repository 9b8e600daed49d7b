// Stand-in for the IDE's application overview: the manifest hook listing the data providers of its
// file categories, and its "Application Overview" command, which prints the files of the active
// project each provider takes (those its query criteria's extensions match and it accepts).
package oracle.ide.category;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ExtensionHook;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.index.QueryCriteria;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ApplicationOverview
  extends ExtensionHook
{
  private static final List<URLDataProvider> PROVIDERS = new ArrayList<URLDataProvider>();

  static
  {
    IdeAction.get(Ide.findOrCreateCmdID("ApplicationOverview.SHOW"), null, "Application Overview")
      .addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        Project project = context != null ? context.getProject() : null;
        if (project == null || project.getURL() == null)
        {
          return false;
        }
        File dir = new File(URLFileSystem.getPlatformPathName(URLFileSystem.getParent(project.getURL())));
        for (URLDataProvider provider : providers())
        {
          System.out.println("category " + provider.getClass().getName() + ":");
          list(project, provider, dir, dir);
        }
        return true;
      }

      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getProject() != null);
        return true;
      }
    });
  }

  /** Creates the data provider each provider element of the hook names. */
  public void start(ElementStartContext context)
  {
    for (Node n = context.getElement().getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element && "provider".equals(n.getLocalName()))
      {
        String name = n.getTextContent().trim();
        try
        {
          synchronized (PROVIDERS)
          {
            PROVIDERS.add((URLDataProvider) Class.forName(name).getDeclaredConstructor().newInstance());
          }
        }
        catch (Exception e)
        {
          System.out.println("category data provider failed: " + name + ": " + e);
        }
      }
    }
  }

  static List<URLDataProvider> providers()
  {
    synchronized (PROVIDERS)
    {
      return new ArrayList<URLDataProvider>(PROVIDERS);
    }
  }

  private static void list(Project project, URLDataProvider provider, File root, File dir)
  {
    File[] files = dir.listFiles();
    if (files == null)
    {
      return;
    }
    QueryCriteria criteria = provider.getQueryCriteria();
    String extensions = criteria != null ? criteria.get("file.extension") : null;
    for (File f : files)
    {
      if (f.isDirectory())
      {
        list(project, provider, root, f);
        continue;
      }
      String name = f.getName();
      int dot = name.lastIndexOf('.');
      URL url = URLFactory.newFileURL(f);
      if (extensions != null && dot >= 0 && Pattern.matches(extensions, name.substring(dot))
          && provider.accept(project, url))
      {
        System.out.println("  " + root.toPath().relativize(f.toPath()));
      }
    }
  }
}
