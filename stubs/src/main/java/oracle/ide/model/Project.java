// Stand-in for the IDE's project: its content sets (folders), settings and member nodes. Its
// settings last in its project file (see ProjectFile): opening the project reads them, saving it
// writes them.
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

public class Project extends HashStructureNode implements DataContainer, Folder
{
  private final List<Element> _children = new ArrayList<Element>();
  private final Map _transientProperties = new HashMap();
  private final ProjectContent _content = new ProjectContent(this);
  private static final Map<String, List<ProjectChangeListener>> _changeListeners = new HashMap<String, List<ProjectChangeListener>>();
  // the text of the project file as last read or written (null: never)
  private String _savedSettings;
  // why the project file could not be read (it is then not written over), or null
  private String _unreadable;

  public Project()
  {
  }

  public Project(URL url)
  {
    super(url);
  }

  ProjectContent getProjectContent()
  {
    return _content;
  }

  public boolean add(Element element)
  {
    if (element == null || _children.contains(element))
    {
      return false;
    }
    _children.add(element);
    UpdateMessage.fireChildAdded(this, element);
    return true;
  }

  /** Adds the node to the project and to the content set of the given key. */
  public void add(Node node, String contentSetKey)
  {
    add(node);
    _content.add(node, contentSetKey);
  }

  public boolean remove(Element element)
  {
    boolean removed = _children.remove(element);
    if (removed)
    {
      UpdateMessage.fireChildRemoved(this, element);
    }
    return removed;
  }

  public boolean containsChild(Element element)
  {
    return _children.contains(element);
  }

  public boolean mayHaveChildren()
  {
    return true;
  }

  public Iterator getChildren()
  {
    return new ArrayList<Element>(_children).iterator();
  }

  /**
   * The folder holding the node: a member folder (at any depth) that holds it, or this project when
   * the node (or a node of its URL) is a member.
   */
  public Folder findOwner(Element element)
  {
    if (element == null)
    {
      return null;
    }
    Folder nested = findNestedOwner(_children.iterator(), element);
    if (nested != null)
    {
      return nested;
    }
    if (_children.contains(element))
    {
      return this;
    }
    if (element instanceof Locatable && ((Locatable) element).getURL() != null)
    {
      URL url = ((Locatable) element).getURL();
      for (Element e : _children)
      {
        if (e instanceof Locatable && url.equals(((Locatable) e).getURL()))
        {
          return this;
        }
      }
    }
    return null;
  }

  private static Folder findNestedOwner(Iterator children, Element element)
  {
    while (children.hasNext())
    {
      Object child = children.next();
      if (child instanceof Folder && child != element)
      {
        Folder folder = (Folder) child;
        if (folder.containsChild(element))
        {
          return folder;
        }
        Folder owner = folder.mayHaveChildren() ? findNestedOwner(folder.getChildren(), element) : null;
        if (owner != null)
        {
          return owner;
        }
      }
    }
    return null;
  }

  /**
   * Reads the project's settings from its project file, when there is one. A file that cannot be
   * read is said so and left as it is: the project opens with new settings, and saving it fails.
   */
  protected void openImpl() throws IOException
  {
    try
    {
      ProjectFile.read(this);
      _unreadable = null;
    }
    catch (IOException e)
    {
      _unreadable = e.getMessage();
      System.out.println("project file not read: " + _unreadable);
    }
    _savedSettings = ProjectFile.text(this);
  }

  /** Writes the project's settings to its project file. */
  protected void saveImpl() throws IOException
  {
    if (_unreadable != null)
      throw new IOException("the project file was not read, so it is not written over: " + _unreadable);
    _savedSettings = ProjectFile.write(this);
  }

  /** Dirty when marked so, or when its settings differ from those last read from or written to its project file. */
  public boolean isDirty()
  {
    return super.isDirty() || getURL() != null && !ProjectFile.text(this).equals(_savedSettings);
  }

  public Map getTransientProperties()
  {
    return _transientProperties;
  }

  public boolean isMigrating()
  {
    return false;
  }

  public String getBaseDirectory()
  {
    URL url = getURL();
    if (url == null)
    {
      return null;
    }
    URL parent = URLFileSystem.getParent(url);
    return parent != null ? URLFileSystem.getPlatformPathName(parent) : null;
  }

  public void applyBatchChanges(Runnable changes)
  {
    changes.run();
  }

  /** Copies this project's URL, members, content and transient properties into the target. */
  public Object copyTo(Object target)
  {
    Project copy = target instanceof Project ? (Project) target : new Project();
    copy.setURL(getURL());
    copy.setProperties(getProperties());
    copy._children.addAll(_children);
    copy._transientProperties.putAll(_transientProperties);
    _content.copyTo(copy._content);
    return copy;
  }

  /** Registers a listener for changes of the project settings under the key. */
  public static void addProjectChangeListener(String key, ProjectChangeListener listener)
  {
    synchronized (_changeListeners)
    {
      List<ProjectChangeListener> list = _changeListeners.get(key);
      if (list == null)
      {
        list = new ArrayList<ProjectChangeListener>();
        _changeListeners.put(key, list);
      }
      list.add(listener);
    }
  }

  public static void removeProjectChangeListener(String key, ProjectChangeListener listener)
  {
    synchronized (_changeListeners)
    {
      List<ProjectChangeListener> list = _changeListeners.get(key);
      if (list != null)
      {
        list.remove(listener);
      }
    }
  }

  /** Tells the listeners of the key that this project's settings under it changed. */
  public void firePropertiesChanged(String key)
  {
    List<ProjectChangeListener> list;
    synchronized (_changeListeners)
    {
      list = _changeListeners.get(key);
      list = list != null ? new ArrayList<ProjectChangeListener>(list) : new ArrayList<ProjectChangeListener>();
    }
    ProjectChangeEvent event = new ProjectChangeEvent(this, key);
    for (ProjectChangeListener l : list)
    {
      l.projectPropertiesChanged(event);
    }
  }
}
