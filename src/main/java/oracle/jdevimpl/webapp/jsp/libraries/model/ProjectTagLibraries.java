package oracle.jdevimpl.webapp.jsp.libraries.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.PropertyStorage;
import oracle.jdeveloper.jsp.libraries.JspLibrary;

/**
 * The tag libraries recorded in a project's settings. The libraries are
 * kept in the project's property structure under KEY_SETTINGS; the
 * instances handed out are the recorded ones, so setting a property of one
 * changes the settings. Adding or removing a library, and the end of a batch
 * of changes, tell the project's change listeners of KEY_SETTINGS.
 */
public class ProjectTagLibraries
{
  /** The key of the tag library settings in the project properties. */
  public static final String KEY_SETTINGS = "oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries";

  private ProjectTagLibraries(PropertyStorage storage)
  {
    _storage = storage;
  }

  public static ProjectTagLibraries getInstance(Project project)
  {
    // Each call makes a new instance with its own batch level, so a batch on one instance does not
    // hold back changes told by another.
    return new ProjectTagLibraries(project);
  }

  public static ProjectTagLibraries getInstance(PropertyStorage storage)
  {
    return new ProjectTagLibraries(storage);
  }

  /**
   * @return the recorded libraries (the recorded instances, in a new list)
   */
  public List<JspLibrary> getLibraries(Project project)
  {
    synchronized (lock())
    {
      return new ArrayList<JspLibrary>(list(false));
    }
  }

  /**
   * Records a library, replacing a recorded library at the same location.
   */
  public void addLibrary(JspLibrary library, Project project)
  {
    if (library == null)
      return;
    synchronized (lock())
    {
      List<JspLibrary> libs = list(true);
      // Libraries are matched by descriptor location. A library without one never matches, so it
      // is added beside the others.
      JspLibrary old = find(libs, library.getTaglibURL());
      if (old != null)
        libs.remove(old);
      libs.add(library);
    }
    changed();
  }

  /**
   * Removes the recorded library at the library's location.
   */
  public void removeLibrary(JspLibrary library, Project project)
  {
    if (library == null)
      return;
    boolean removed;
    synchronized (lock())
    {
      List<JspLibrary> libs = list(true);
      JspLibrary old = find(libs, library.getTaglibURL());
      removed = (old != null) && libs.remove(old);
      // When no recorded library shares the location, an equal instance is removed instead.
      if (!removed)
        removed = libs.remove(library);
    }
    if (removed)
      changed();
  }

  /**
   * @return the recorded library whose descriptor is at the location, or
   *         null
   */
  public JspLibrary findLibrary(URL taglibURL, Project project)
  {
    synchronized (lock())
    {
      return find(list(false), taglibURL);
    }
  }

  /**
   * Runs changes to the recorded libraries as one change: the listeners
   * are told once, at the end.
   */
  public void applyBatchChanges(Runnable changes)
  {
    // Batches may nest. Only the outermost one tells the listeners, and it tells them nothing if
    // the changes throw.
    _batchLevel++;
    try
    {
      if (_storage instanceof Project)
        ((Project) _storage).applyBatchChanges(changes);
      else
        changes.run();
    }
    finally
    {
      _batchLevel--;
    }
    changed();
  }

  private static JspLibrary find(List<JspLibrary> libs, URL taglibURL)
  {
    if (taglibURL == null)
      return null;
    for (JspLibrary lib : libs)
    {
      URL url = lib.getTaglibURL();
      if (url != null && URLFileSystem.equals(url, taglibURL))
        return lib;
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private List<JspLibrary> list(boolean create)
  {
    HashStructure props = _storage.getProperties();
    Object value = props.getObject(KEY_SETTINGS);
    // The stored list itself is returned, so changes to it change the settings without any further
    // put.
    if (value instanceof List)
      return (List<JspLibrary>) value;
    List<JspLibrary> libs = new ArrayList<JspLibrary>();
    // Only writers store a new empty list; reading never adds the key to the settings.
    if (create)
      props.putObject(KEY_SETTINGS, libs);
    return libs;
  }

  private Object lock()
  {
    // The properties structure is the lock, so all instances over the same storage exclude each
    // other.
    return _storage.getProperties();
  }

  private void changed()
  {
    if (_batchLevel == 0 && _storage instanceof Project)
      ((Project) _storage).firePropertiesChanged(KEY_SETTINGS);
  }

  private final PropertyStorage _storage;
  private int _batchLevel;
}
