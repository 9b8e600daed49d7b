// Stand-in for the IDE's helpers that add and remove a project's libraries.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.Project;

public class JProjectUtil
{
  private JProjectUtil()
  {
  }

  public static void addLibraries(Project project, Object[] libraryIds)
  {
    JProjectLibraries libs = JProjectLibraries.getInstance(project);
    for (Object id : libraryIds)
    {
      libs.addLibrary(id);
    }
  }

  public static void removeLibraries(Project project, Object[] libraryIds)
  {
    JProjectLibraries libs = JProjectLibraries.getInstance(project);
    for (Object id : libraryIds)
    {
      libs.removeLibrary(id);
    }
  }

  /** The library name for an archive: its file name without the extension. */
  public static String getLibraryNameFromPath(URL url)
  {
    String path = url.getPath();
    if (path.endsWith("/"))
    {
      path = path.substring(0, path.length() - 1);
    }
    String name = path.substring(path.lastIndexOf('/') + 1);
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }
}
