// Stand-in for the IDE's plain list model.
package oracle.javatools.controls;

import javax.swing.DefaultListModel;

public class SimpleListModel<E> extends DefaultListModel<E>
{
  public SimpleListModel()
  {
  }
}
