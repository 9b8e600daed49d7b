// Stand-in for the IDE's property model over a selection of objects: the selected objects that are
// property models give the rows; values are read from the first and written to all.
package oracle.bali.inspector.multi;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import oracle.bali.inspector.PropertyModel;

public class MultiObjectModel extends PropertyModel implements SelectionListener
{
  public MultiObjectModel()
  {
  }

  public SelectionModel getSelectionModel()
  {
    return _selection;
  }

  public void setSelectionModel(SelectionModel selection)
  {
    if (_selection != null)
      _selection.removeSelectionListener(this);
    _selection = selection;
    if (selection != null)
      selection.addSelectionListener(this);
    fireTableStructureChanged();
  }

  public void selectionChanged(EventObject e)
  {
    fireTableStructureChanged();
  }

  public Object[] getColumnMapping()
  {
    PropertyModel first = _first();
    return (first == null) ? super.getColumnMapping() : first.getColumnMapping();
  }

  public int getRowCount()
  {
    PropertyModel first = _first();
    return (first == null) ? 0 : first.getRowCount();
  }

  public Object getValueAt(int row, int column)
  {
    PropertyModel first = _first();
    return (first == null) ? null : first.getValueAt(row, column);
  }

  public void setValueAt(Object value, int row, int column)
  {
    for (PropertyModel model : _models())
      model.setValueAt(value, row, column);
    fireTableCellUpdated(row, column);
  }

  public void dispose()
  {
    if (_selection != null)
      _selection.removeSelectionListener(this);
    _selection = null;
  }

  private PropertyModel _first()
  {
    List<PropertyModel> models = _models();
    return models.isEmpty() ? null : models.get(0);
  }

  private List<PropertyModel> _models()
  {
    List<PropertyModel> models = new ArrayList<PropertyModel>();
    if (_selection != null)
    {
      for (int i = 0; i < _selection.getSelectedItemCount(); i++)
      {
        Object item = _selection.getSelectedItem(i);
        if (item instanceof PropertyModel)
          models.add((PropertyModel) item);
      }
    }
    return models;
  }

  private SelectionModel _selection;
}
