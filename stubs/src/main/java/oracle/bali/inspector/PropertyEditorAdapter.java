// Stand-in for the IDE's adapter that puts a java.beans property editor into the inspector table.
package oracle.bali.inspector;

import java.beans.PropertyEditor;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PropertyEditorAdapter
{
  public PropertyEditorAdapter(PropertyEditor editor)
  {
    this(editor, null);
  }

  public PropertyEditorAdapter(PropertyEditor editor, Class type)
  {
    _editor = editor;
    _type = type;
  }

  public PropertyEditor getPropertyEditor()
  {
    return _editor;
  }

  /**
   * The value the property editor holds.
   */
  protected Object getEditorValue()
  {
    return (_editor == null) ? null : _editor.getValue();
  }

  public Class getPropertyType()
  {
    return _type;
  }

  public boolean hasInPlaceEditor()
  {
    return _editor != null;
  }

  /**
   * A combo box of the editor's tags when it has tags, otherwise a text field.
   */
  public TableCellEditor getInPlaceEditor(Locale locale)
  {
    if (_editor == null)
      return null;
    String[] tags = _editor.getTags();
    if (tags != null)
      return new DefaultCellEditor(new JComboBox<String>(tags));
    return new DefaultCellEditor(new JTextField());
  }

  public boolean hasValueRenderer()
  {
    return false;
  }

  public TableCellRenderer getValueRenderer()
  {
    return null;
  }

  private final PropertyEditor _editor;
  private final Class _type;
}
