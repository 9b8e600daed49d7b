// Stand-in for the IDE's set of open workspaces.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Workspaces extends Node implements Folder
{
  private final List<Workspace> _workspaces = new ArrayList<Workspace>();

  public boolean add(Element element)
  {
    if (element instanceof Workspace && !_workspaces.contains(element))
    {
      return _workspaces.add((Workspace) element);
    }
    return false;
  }

  public boolean remove(Element element)
  {
    return _workspaces.remove(element);
  }

  public boolean containsChild(Element element)
  {
    return _workspaces.contains(element);
  }

  public boolean mayHaveChildren()
  {
    return true;
  }

  public Iterator getChildren()
  {
    return new ArrayList<Element>(_workspaces).iterator();
  }

  public Iterable<Workspace> workspaces()
  {
    return new ArrayList<Workspace>(_workspaces);
  }
}
