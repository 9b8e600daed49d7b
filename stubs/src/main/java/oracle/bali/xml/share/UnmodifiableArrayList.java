// Stand-in for the IDE's read-only list over a copy of an array or collection.
package oracle.bali.xml.share;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public class UnmodifiableArrayList<T> extends AbstractList<T> implements RandomAccess
{
  private final Object[] _items;

  public UnmodifiableArrayList(T[] items)
  {
    _items = (items == null) ? new Object[0] : Arrays.copyOf(items, items.length, Object[].class);
  }

  public UnmodifiableArrayList(Collection<? extends T> items)
  {
    _items = (items == null) ? new Object[0] : items.toArray();
  }

  public T get(int index)
  {
    return (T) _items[index];
  }

  public int size()
  {
    return _items.length;
  }
}
