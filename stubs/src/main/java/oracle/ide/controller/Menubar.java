// Stand-in for the IDE's main menu bar.
package oracle.ide.controller;

import javax.swing.JMenuBar;

public class Menubar extends MenuManager
{
  private final JMenuBar _bar = new JMenuBar();

  public JMenuBar getGUI()
  {
    return _bar;
  }
}
