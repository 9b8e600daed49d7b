// Stand-in for the IDE's inspector action on one property row.
package oracle.bali.xml.gui.base.inspector;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import oracle.bali.inspector.ActionContext;

public abstract class BasePropertyLevelAction extends AbstractAction
{
  protected BasePropertyLevelAction()
  {
  }
  public void actionPerformed(ActionEvent e)
  {
    ActionContext context = ActionContext.contextFrom(this);
    if (context != null && computeEnabledStatusImpl(context))
      actionPerformedImpl(e, context);
  }

  protected boolean computeEnabledStatusImpl(ActionContext context)
  {
    return true;
  }

  protected void actionPerformedImpl(ActionEvent e, ActionContext context)
  {
  }
}
