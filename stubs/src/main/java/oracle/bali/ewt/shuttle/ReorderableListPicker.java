// Stand-in for the IDE's shuttle list whose items the user can move up and down.
package oracle.bali.ewt.shuttle;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class ReorderableListPicker extends ListPicker
{
  public ReorderableListPicker(JList list)
  {
    super(list);
  }

  /**
   * Moves the selected item by the given offset; false when it cannot move.
   */
  boolean moveSelected(int offset)
  {
    JList list = getList();
    int index = list.getSelectedIndex();
    if (index < 0 || !(list.getModel() instanceof DefaultListModel))
      return false;
    DefaultListModel model = (DefaultListModel) list.getModel();
    int target = index + offset;
    if (target < 0 || target >= model.getSize())
      return false;
    Object value = model.remove(index);
    model.add(target, value);
    list.setSelectedIndex(target);
    return true;
  }
}
