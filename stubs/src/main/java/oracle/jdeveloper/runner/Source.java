// Stand-in for the IDE's registry of source finders used by the debugger.
package oracle.jdeveloper.runner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class Source
{
  private static final List<SourceFinder> FINDERS = new ArrayList<SourceFinder>();

  private Source()
  {
  }

  public static void addSourceFinder(SourceFinder finder)
  {
    synchronized (FINDERS)
    {
      FINDERS.add(finder);
    }
  }

  public static List<SourceFinder> getSourceFinders()
  {
    synchronized (FINDERS)
    {
      return new ArrayList<SourceFinder>(FINDERS);
    }
  }

  /** Asks the registered finders in turn; the first answer wins. */
  public static URL findSourceFile(Workspace workspace, Project project, String packageFile, String sourceBaseFile)
  {
    for (SourceFinder finder : getSourceFinders())
    {
      URL url = finder.findSourceFile(workspace, project, packageFile, sourceBaseFile);
      if (url != null)
      {
        return url;
      }
    }
    return null;
  }
}
