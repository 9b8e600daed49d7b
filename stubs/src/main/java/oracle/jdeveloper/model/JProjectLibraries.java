// Stand-in for the IDE's library settings of a project: the libraries it uses (by id) and the ones it defines.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.library.JProjectLibraryList;

public class JProjectLibraries
{
  private static final String KEY = JProjectLibraries.class.getName();

  private final Project _project;
  private final List<Object> _libraryIds = new ArrayList<Object>();
  private JProjectLibraryList _projectLibraryList = new JProjectLibraryList();
  private JDK _jdk = new JDK();

  private JProjectLibraries(Project project)
  {
    _project = project;
  }

  public static JProjectLibraries getInstance(Project project)
  {
    Map props = project.getTransientProperties();
    synchronized (props)
    {
      JProjectLibraries libs = (JProjectLibraries) props.get(KEY);
      if (libs == null)
      {
        libs = new JProjectLibraries(project);
        props.put(KEY, libs);
      }
      return libs;
    }
  }

  public Project getProject()
  {
    return _project;
  }

  /** Adds a library reference by id (a library name is its id); false when it is already there. */
  public synchronized boolean addLibrary(Object id)
  {
    if (id == null || _libraryIds.contains(id))
    {
      return false;
    }
    _libraryIds.add(id);
    return true;
  }

  public synchronized boolean removeLibrary(Object id)
  {
    return _libraryIds.remove(id);
  }

  public synchronized boolean hasLibrary(Object id)
  {
    return _libraryIds.contains(id);
  }

  /** Whether the library is referenced and exported to dependent projects; all referenced libraries are. */
  public synchronized boolean hasExport(Object id)
  {
    return _libraryIds.contains(id);
  }

  /** The libraries referenced, found in the project's own list, then among the shared ones; unknown ids give an empty library of that name. */
  public synchronized JLibrary[] getLibraries()
  {
    JLibrary[] result = new JLibrary[_libraryIds.size()];
    for (int i = 0; i < result.length; i++)
    {
      Object id = _libraryIds.get(i);
      JLibrary library = _projectLibraryList.findLibrary(id);
      if (library == null)
      {
        library = JLibraryManager.findLibrary(id);
      }
      if (library == null)
      {
        library = new JLibrary(id, String.valueOf(id));
      }
      result[i] = library;
    }
    return result;
  }

  public JProjectLibraryList getProjectLibraryList()
  {
    return _projectLibraryList;
  }

  public void setProjectLibraryList(JProjectLibraryList list)
  {
    _projectLibraryList = list;
  }

  public JDK getJDK()
  {
    return _jdk;
  }

  public void setJDK(JDK jdk)
  {
    _jdk = jdk;
  }
}
