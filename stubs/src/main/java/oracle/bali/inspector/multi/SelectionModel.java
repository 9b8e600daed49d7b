// Stand-in for the IDE's property inspector selection: the objects being inspected.
package oracle.bali.inspector.multi;

public interface SelectionModel
{
  int getSelectedItemCount();

  Object getSelectedItem(int index);

  SelectionModel copyContents();

  void addSelectionListener(SelectionListener listener);

  void removeSelectionListener(SelectionListener listener);
}
