// Stand-in for the IDE's bar of small controls shown in a titlebar.
package oracle.javatools.ui;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class ControlBar extends JPanel
{
  public ControlBar()
  {
    super(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    setOpaque(false);
  }
}
