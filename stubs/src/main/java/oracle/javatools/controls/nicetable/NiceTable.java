// Stand-in for the IDE's table component.
package oracle.javatools.controls.nicetable;

import javax.swing.JTable;

public class NiceTable extends JTable
{
  public NiceTable()
  {
  }
}
