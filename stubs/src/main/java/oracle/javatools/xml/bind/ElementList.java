// Stand-in for the IDE's list of bound XML elements. It keeps its items itself; a list bound to a
// document overrides the element access (get, size, add, remove).
package oracle.javatools.xml.bind;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ElementList<E> extends AbstractList<E>
{
  private final List<E> _items = new ArrayList<E>();

  public E get(int index)
  {
    return _items.get(index);
  }

  public int size()
  {
    return _items.size();
  }

  public void add(int index, E element)
  {
    _items.add(index, element);
  }

  public E set(int index, E element)
  {
    return _items.set(index, element);
  }

  public E remove(int index)
  {
    return _items.remove(index);
  }
}
