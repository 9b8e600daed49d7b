// Stand-in for the IDE's property inspector: a table over a property model.
package oracle.bali.inspector;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableModel;

public class PropertyInspector extends JPanel
{
  public PropertyInspector()
  {
    this(null);
  }

  public PropertyInspector(PropertyModel model)
  {
    super(new BorderLayout());
    add(new JScrollPane(_table), BorderLayout.CENTER);
    setUnderlyingPropertyModel(model);
  }

  public JTable getPropertyTable()
  {
    return _table;
  }

  public PropertyModel getUnderlyingPropertyModel()
  {
    return _model;
  }

  public void setUnderlyingPropertyModel(PropertyModel model)
  {
    _model = model;
    _table.setModel((model == null) ? new DefaultTableModel() : model);
  }

  /**
   * The inspector's standard toolbar button of that name; this inspector has none.
   */
  public AbstractButton getStandardToolBarItem(String name)
  {
    return null;
  }

  /**
   * The inspector's action toolbar; this inspector has none.
   */
  public JToolBar getActionToolBar()
  {
    return null;
  }

  private final JTable _table = new JTable();
  private PropertyModel _model;
}
