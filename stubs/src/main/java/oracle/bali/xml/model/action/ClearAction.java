// Stand-in for the IDE's clear action (an action with a name that does nothing by itself).
package oracle.bali.xml.model.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ClearAction extends AbstractAction
{
  public ClearAction(String name)
  {
    super(name);
  }

  public void actionPerformed(ActionEvent e)
  {
  }
}
