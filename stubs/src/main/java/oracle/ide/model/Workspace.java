// Stand-in for the IDE's workspace: holds its projects.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Workspace extends HashStructureNode implements DataContainer, Folder
{
  private final List<Element> _children = new ArrayList<Element>();

  public Workspace()
  {
  }

  public Workspace(URL url)
  {
    super(url);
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

  /** The projects among the children. */
  public List<Project> projects()
  {
    List<Project> projects = new ArrayList<Project>();
    for (Element e : _children)
    {
      if (e.getData() instanceof Project)
      {
        projects.add((Project) e.getData());
      }
    }
    return projects;
  }
}
