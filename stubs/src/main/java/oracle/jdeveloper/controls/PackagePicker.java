// Stand-in for the IDE's package chooser: an editable list of package names.
package oracle.jdeveloper.controls;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

public class PackagePicker
  extends JComboBox<String>
{
  public PackagePicker()
  {
  }

  /**
   * The chosen package; when the list is editable and nothing is chosen, the text in its field
   * (empty for the default package).
   */
  public Object getSelectedItem()
  {
    Object item = super.getSelectedItem();
    if (item == null && isEditable())
    {
      ComboBoxEditor editor = getEditor();
      Object typed = editor != null ? editor.getItem() : null;
      return typed != null ? typed.toString() : "";
    }
    return item;
  }
}
