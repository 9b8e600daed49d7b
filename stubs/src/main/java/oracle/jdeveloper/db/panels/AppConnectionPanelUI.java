// Stand-in for the IDE's panel that chooses one of the application's database connections.
package oracle.jdeveloper.db.panels;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import oracle.ide.Context;
import oracle.jdeveloper.db.AppDatabaseConnections;

public class AppConnectionPanelUI
  extends JPanel
{
  private final JComboBox<String> _names = new JComboBox<String>();

  public AppConnectionPanelUI(boolean unused)
  {
    super(new BorderLayout());
    try
    {
      for (String name : AppDatabaseConnections.getAppDatabaseConnections(Context.newIdeContext()).listConnections(true))
      {
        _names.addItem(name);
      }
    }
    catch (Exception e)
    {
    }
    add(_names, BorderLayout.NORTH);
  }

  public String getConnectionName()
  {
    return (String) _names.getSelectedItem();
  }
}
