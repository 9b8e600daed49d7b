// Stand-in for the IDE's table model of rows (lists of cell values) with per-column metadata.
package oracle.ide.controls;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class InputTableModel extends AbstractTableModel
{
  /** A column's header and whether its cells can be edited. */
  public static class ColumnMetaData
  {
    private final String _name;
    private final boolean _editable;

    public ColumnMetaData(String name, boolean editable)
    {
      _name = name;
      _editable = editable;
    }

    public String getName()
    {
      return _name;
    }

    public boolean isEditable()
    {
      return _editable;
    }
  }

  private final List _rows;
  private final ColumnMetaData[] _columns;
  private boolean _editable;

  public InputTableModel(List rows, ColumnMetaData[] columns)
  {
    _rows = rows != null ? rows : new ArrayList();
    _columns = columns != null ? columns : new ColumnMetaData[0];
  }

  public void setEditable(boolean editable)
  {
    _editable = editable;
  }

  public int getRowCount()
  {
    return _rows.size();
  }

  public int getColumnCount()
  {
    return _columns.length;
  }

  public String getColumnName(int column)
  {
    return _columns[column].getName();
  }

  public Object getValueAt(int row, int column)
  {
    List r = (List) _rows.get(row);
    return column < r.size() ? r.get(column) : null;
  }

  public boolean isCellEditable(int row, int column)
  {
    return _editable && _columns[column].isEditable();
  }

  public void setValueAt(Object value, int row, int column)
  {
    List r = (List) _rows.get(row);
    while (r.size() <= column)
    {
      r.add(null);
    }
    r.set(column, value);
    fireTableCellUpdated(row, column);
  }

  public void addRow(List row)
  {
    _rows.add(row);
    fireTableRowsInserted(_rows.size() - 1, _rows.size() - 1);
  }

  public void clearAllRows()
  {
    _rows.clear();
    fireTableDataChanged();
  }
}
