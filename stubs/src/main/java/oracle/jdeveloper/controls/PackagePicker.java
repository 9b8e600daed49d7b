// Stand-in for the IDE's package chooser: an editable list of package names.
package oracle.jdeveloper.controls;

import javax.swing.JComboBox;

public class PackagePicker
  extends JComboBox<String>
{
  public PackagePicker()
  {
  }
}
