// Stand-in for the IDE's component under a titlebar that holds a title and a control bar.
package oracle.javatools.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ComponentWithTitlebar extends JPanel
{
  public ComponentWithTitlebar(Component component, String title, ControlBar controls)
  {
    super(new BorderLayout());
    JPanel titlebar = new JPanel(new BorderLayout());
    if (title != null)
      titlebar.add(new JLabel(title), BorderLayout.CENTER);
    if (controls != null)
      titlebar.add(controls, BorderLayout.EAST);
    if (title != null || controls != null)
      add(titlebar, BorderLayout.NORTH);
    if (component != null)
      add(component, BorderLayout.CENTER);
  }
}
