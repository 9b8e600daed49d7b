// Stand-in for the IDE's default folder.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultFolder extends DefaultElement implements Folder
{
  private final List<Element> _children = new ArrayList<Element>();

  public boolean add(Element element)
  {
    return _children.add(element);
  }

  public boolean remove(Element element)
  {
    return _children.remove(element);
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
    return _children.iterator();
  }
}
