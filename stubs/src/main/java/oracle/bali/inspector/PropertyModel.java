// Stand-in for the IDE's property model: a table of properties (rows) by column ids.
package oracle.bali.inspector;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.swing.table.AbstractTableModel;

public class PropertyModel extends AbstractTableModel
{
  /** Column id of the icon column. */
  public static final Object COLUMN_ICON = "icon";

  /** Column id of the column of the properties' display names. */
  public static final Object COLUMN_DISPLAY_NAME = "displayName";

  /** Column id of the column of the properties' names. */
  private static final Object _COLUMN_NAME = "name";

  /** The answer for a property the model does not have. */
  public static final Object DOES_NOT_EXIST = new Marker("DOES_NOT_EXIST");

  public PropertyModel()
  {
  }

  /**
   * The column ids of this model, in column order.
   */
  public Object[] getColumnMapping()
  {
    return new Object[0];
  }

  /**
   * The index of the column with the given id, or -1.
   */
  public int getColumnIndex(Object columnId)
  {
    Object[] columns = getColumnMapping();
    for (int i = 0; i < columns.length; i++)
    {
      if (columns[i] == null ? columnId == null : columns[i].equals(columnId))
        return i;
    }
    return -1;
  }

  public int getColumnCount()
  {
    return getColumnMapping().length;
  }

  public int getRowCount()
  {
    return 0;
  }

  public Object getValueAt(int row, int column)
  {
    return null;
  }

  /**
   * The name of the property in the row: the row's value in the "name" column, or null.
   */
  public String getPropertyName(int row)
  {
    int column = getColumnIndex(_COLUMN_NAME);
    Object name = (column == -1) ? null : getValueAt(row, column);
    return (name == null) ? null : name.toString();
  }

  public boolean getBooleanData(int column, int row)
  {
    return Boolean.TRUE.equals(getValueAt(row, column));
  }

  protected void setData(Object columnId, int row, Object value) throws Throwable
  {
    int column = getColumnIndex(columnId);
    if (column != -1)
      setValueAt(value, row, column);
  }

  public void startRead()
  {
    _lock.readLock().lock();
  }

  public void stopRead()
  {
    _lock.readLock().unlock();
  }

  public void dispose()
  {
  }

  private static final class Marker
  {
    Marker(String name)
    {
      _name = name;
    }

    public String toString()
    {
      return _name;
    }

    private final String _name;
  }

  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();
}
