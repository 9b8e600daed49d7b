// Stand-in for the IDE's fixed selection over a list of objects.
package oracle.bali.inspector.multi;

import java.util.ArrayList;
import java.util.List;

public class ArraySelectionModel implements SelectionModel
{
  public ArraySelectionModel(List<?> items)
  {
    _items = new ArrayList<Object>(items);
  }

  public int getSelectedItemCount()
  {
    return _items.size();
  }

  public Object getSelectedItem(int index)
  {
    return _items.get(index);
  }

  public SelectionModel copyContents()
  {
    return new ArraySelectionModel(_items);
  }

  public void addSelectionListener(SelectionListener listener)
  {
    _listeners.add(listener);
  }

  public void removeSelectionListener(SelectionListener listener)
  {
    _listeners.remove(listener);
  }

  private final List<Object> _items;
  private final List<SelectionListener> _listeners = new ArrayList<SelectionListener>();
}
