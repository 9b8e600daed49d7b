// Stand-in for the IDE's list kept in order of weight.
package oracle.javatools.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeightedList<T> implements Iterable<T>
{
  private final List<T> _items = new ArrayList<T>();
  private final List<Double> _weights = new ArrayList<Double>();

  public void add(T item, double weight)
  {
    int i = 0;
    while (i < _weights.size() && _weights.get(i) <= weight)
      i++;
    _items.add(i, item);
    _weights.add(i, weight);
  }

  public int size()
  {
    return _items.size();
  }

  public Iterator<T> iterator()
  {
    return _items.iterator();
  }
}
