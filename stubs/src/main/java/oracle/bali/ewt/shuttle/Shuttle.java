// Stand-in for the IDE's shuttle: two lists with buttons that move items from one to the other.
package oracle.bali.ewt.shuttle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class Shuttle extends JPanel
{
  private static final int _MOVE = 1;
  private static final int _MOVE_ALL = 2;
  private static final int _REMOVE = 4;
  private static final int _REMOVE_ALL = 8;
  private static final String _FROM_HEADER = "FromHeader";
  private static final String _TO_HEADER = "ToHeader";

  public Shuttle()
  {
    super(new GridBagLayout());
    _moveButton.addActionListener((ActionEvent e) -> moveSelected());
    _moveAllButton.addActionListener((ActionEvent e) -> moveAll());
    _removeButton.addActionListener((ActionEvent e) -> removeSelected());
    _removeAllButton.addActionListener((ActionEvent e) -> removeAllItems());
    _upButton.addActionListener((ActionEvent e) -> _reorder(-1));
    _downButton.addActionListener((ActionEvent e) -> _reorder(1));
    JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
    buttons.add(_moveButton);
    buttons.add(_moveAllButton);
    buttons.add(_removeButton);
    buttons.add(_removeAllButton);
    super.addImpl(buttons, _constraints(1, 1, 0.0), -1);
    _reorderButtons.add(_upButton);
    _reorderButtons.add(_downButton);
    _reorderButtons.setVisible(false);
    super.addImpl(_reorderButtons, _constraints(3, 1, 0.0), -1);
    setButtonsShown(_MOVE | _MOVE_ALL | _REMOVE | _REMOVE_ALL);
  }

  public void setFromPicker(ListPicker picker)
  {
    _fromPicker = picker;
    _fromScroll = _placePicker(picker, _fromScroll, 0);
  }

  public ListPicker getFromPicker()
  {
    return _fromPicker;
  }

  public void setToPicker(ListPicker picker)
  {
    _toPicker = picker;
    _toScroll = _placePicker(picker, _toScroll, 2);
    _reorderButtons.setVisible(picker instanceof ReorderableListPicker);
  }

  public ListPicker getToPicker()
  {
    return _toPicker;
  }

  public void setMode(int mode)
  {
    _mode = mode;
  }

  public int getMode()
  {
    return _mode;
  }

  public void setButtonsShown(int buttons)
  {
    _buttonsShown = buttons;
    _moveButton.setVisible((buttons & _MOVE) != 0);
    _moveAllButton.setVisible((buttons & _MOVE_ALL) != 0);
    _removeButton.setVisible((buttons & _REMOVE) != 0);
    _removeAllButton.setVisible((buttons & _REMOVE_ALL) != 0);
  }

  public int getButtonsShown()
  {
    return _buttonsShown;
  }

  public void addShuttleListener(ShuttleListener l)
  {
    _listeners.add(l);
  }

  public void removeShuttleListener(ShuttleListener l)
  {
    _listeners.remove(l);
  }

  /**
   * Moves the from-list's selected items to the to-list.
   */
  public void moveSelected()
  {
    _transfer(_fromPicker, _toPicker, _fromPicker.getSelectedItems(), true);
  }

  public void moveAll()
  {
    _transfer(_fromPicker, _toPicker, _fromPicker.getAllSelectableItems(), true);
  }

  /**
   * Moves the to-list's selected items back to the from-list.
   */
  public void removeSelected()
  {
    _transfer(_toPicker, _fromPicker, _toPicker.getSelectedItems(), false);
  }

  public void removeAllItems()
  {
    if (_fromPicker == null || _toPicker == null)
      return;
    Transferable[] items = _toPicker.getAllSelectableItems();
    if (items.length == 0)
      return;
    _toPicker.removeAllSelectableItems();
    _fromPicker.addItems(items);
    _fire(false);
  }

  /**
   * The shuttle lays out its header components itself, given the "FromHeader" or "ToHeader"
   * constraint.
   */
  protected void addImpl(Component comp, Object constraints, int index)
  {
    if (_FROM_HEADER.equals(constraints))
      super.addImpl(comp, _constraints(0, 0, 0.0), index);
    else if (_TO_HEADER.equals(constraints))
      super.addImpl(comp, _constraints(2, 0, 0.0), index);
    else
      super.addImpl(comp, constraints, index);
  }

  private void _transfer(ListPicker from, ListPicker to, Transferable[] items, boolean moved)
  {
    if (from == null || to == null || items.length == 0)
      return;
    from.removeItems(items);
    to.addItems(items);
    _fire(moved);
  }

  private void _reorder(int offset)
  {
    if (_toPicker instanceof ReorderableListPicker &&
        ((ReorderableListPicker) _toPicker).moveSelected(offset))
    {
      ShuttleEvent event = new ShuttleEvent(this);
      for (ShuttleListener l : new ArrayList<ShuttleListener>(_listeners))
        l.shuttleItemsReordered(event);
    }
  }

  private void _fire(boolean moved)
  {
    _updateButtons();
    ShuttleEvent event = new ShuttleEvent(this);
    for (ShuttleListener l : new ArrayList<ShuttleListener>(_listeners))
    {
      if (moved)
        l.shuttleItemsMoved(event);
      else
        l.shuttleItemsRemoved(event);
    }
  }

  private JScrollPane _placePicker(ListPicker picker, JScrollPane old, int column)
  {
    if (old != null)
      remove(old);
    JScrollPane scroll = new JScrollPane(picker.getList());
    super.addImpl(scroll, _constraints(column, 1, 1.0), -1);
    picker.getList().addListSelectionListener(e -> _updateButtons());
    picker.getList().getModel().addListDataListener(new ListDataListener()
    {
      public void intervalAdded(ListDataEvent e)
      {
        _updateButtons();
      }

      public void intervalRemoved(ListDataEvent e)
      {
        _updateButtons();
      }

      public void contentsChanged(ListDataEvent e)
      {
        _updateButtons();
      }
    });
    _updateButtons();
    revalidate();
    return scroll;
  }

  private void _updateButtons()
  {
    boolean both = _fromPicker != null && _toPicker != null;
    _moveButton.setEnabled(both && _fromPicker.isItemSelected());
    _moveAllButton.setEnabled(both && _fromPicker.isSelectableItemPresent());
    _removeButton.setEnabled(both && _toPicker.isItemSelected());
    _removeAllButton.setEnabled(both && _toPicker.isSelectableItemPresent());
  }

  private static GridBagConstraints _constraints(int x, int y, double weight)
  {
    return new GridBagConstraints(x, y, 1, 1, weight, (y == 1) ? 1.0 : 0.0,
                                  GridBagConstraints.NORTHWEST,
                                  (weight > 0) ? GridBagConstraints.BOTH
                                               : GridBagConstraints.HORIZONTAL,
                                  new Insets(2, 2, 2, 2), 0, 0);
  }

  private final JButton _moveButton = new JButton(">");
  private final JButton _moveAllButton = new JButton(">>");
  private final JButton _removeButton = new JButton("<");
  private final JButton _removeAllButton = new JButton("<<");
  private final JButton _upButton = new JButton("^");
  private final JButton _downButton = new JButton("v");
  private final JPanel _reorderButtons = new JPanel(new GridLayout(0, 1, 0, 5));
  private final List<ShuttleListener> _listeners = new ArrayList<ShuttleListener>();
  private ListPicker _fromPicker;
  private ListPicker _toPicker;
  private JScrollPane _fromScroll;
  private JScrollPane _toScroll;
  private int _buttonsShown;
  private int _mode;
}
