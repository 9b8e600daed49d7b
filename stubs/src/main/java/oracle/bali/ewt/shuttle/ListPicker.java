// Stand-in for the IDE's list side of a shuttle: it hands out the list's items as Transferables
// and takes them in.
package oracle.bali.ewt.shuttle;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

public class ListPicker
{
  public ListPicker(JList list)
  {
    _list = list;
  }

  public JList getList()
  {
    return _list;
  }

  public void setItemsSorted(boolean sorted)
  {
    _sorted = sorted;
  }

  public boolean isItemsSorted()
  {
    return _sorted;
  }

  public Transferable[] getSelectedItems()
  {
    List<?> values = _list.getSelectedValuesList();
    Transferable[] items = new Transferable[values.size()];
    for (int i = 0; i < items.length; i++)
      items[i] = new Item(values.get(i));
    return items;
  }

  public Transferable[] getAllSelectableItems()
  {
    ListModel model = _list.getModel();
    Transferable[] items = new Transferable[model.getSize()];
    for (int i = 0; i < items.length; i++)
      items[i] = new Item(model.getElementAt(i));
    return items;
  }

  public boolean isItemSelected()
  {
    return !_list.isSelectionEmpty();
  }

  public boolean isSelectableItemPresent()
  {
    return _list.getModel().getSize() > 0;
  }

  public void removeAllSelectableItems()
  {
    removeItems(getAllSelectableItems());
  }

  void removeItems(Transferable[] items)
  {
    if (!(_list.getModel() instanceof DefaultListModel))
      return;
    DefaultListModel model = (DefaultListModel) _list.getModel();
    for (Transferable item : items)
      model.removeElement(valueOf(item));
  }

  /**
   * Adds the items, in sorted place when the picker keeps its items sorted, and selects them.
   */
  void addItems(Transferable[] items)
  {
    if (!(_list.getModel() instanceof DefaultListModel))
      return;
    DefaultListModel model = (DefaultListModel) _list.getModel();
    List<Object> added = new ArrayList<Object>();
    for (Transferable item : items)
    {
      Object value = valueOf(item);
      if (value == null)
        continue;
      int at = model.getSize();
      if (_sorted)
      {
        String text = String.valueOf(value);
        at = 0;
        while (at < model.getSize() &&
               String.valueOf(model.getElementAt(at)).compareToIgnoreCase(text) <= 0)
          at++;
      }
      model.add(at, value);
      added.add(value);
    }
    _list.clearSelection();
    for (Object value : added)
    {
      int index = model.indexOf(value);
      _list.addSelectionInterval(index, index);
    }
  }

  static Object valueOf(Transferable item)
  {
    try
    {
      return item.getTransferData(item.getTransferDataFlavors()[0]);
    }
    catch (UnsupportedFlavorException | java.io.IOException e)
    {
      return null;
    }
  }

  private static final DataFlavor _FLAVOR = new DataFlavor(Object.class, "list item");

  private static final class Item implements Transferable
  {
    Item(Object value)
    {
      _value = value;
    }

    public DataFlavor[] getTransferDataFlavors()
    {
      return new DataFlavor[] { _FLAVOR };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      return _FLAVOR.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
    {
      if (!isDataFlavorSupported(flavor))
        throw new UnsupportedFlavorException(flavor);
      return _value;
    }

    private final Object _value;
  }

  private final JList _list;
  private boolean _sorted;
}
