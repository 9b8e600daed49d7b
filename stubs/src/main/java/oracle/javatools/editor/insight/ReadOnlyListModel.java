// Stand-in for the IDE's read-only list model over an array.
package oracle.javatools.editor.insight;

import javax.swing.AbstractListModel;

public class ReadOnlyListModel extends AbstractListModel<Object>
{
  private final Object[] _items;

  public ReadOnlyListModel(Object[] items)
  {
    _items = items == null ? new Object[0] : items;
  }

  public int getSize()
  {
    return _items.length;
  }

  public Object getElementAt(int index)
  {
    return _items[index];
  }
}
