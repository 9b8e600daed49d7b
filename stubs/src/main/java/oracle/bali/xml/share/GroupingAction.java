// Stand-in for the IDE's grouping of actions by a group identifier kept as an action value.
package oracle.bali.xml.share;

import javax.swing.Action;

public class GroupingAction
{
  public static final String GROUP_IDENTIFIER = "GroupIdentifier";

  private GroupingAction()
  {
  }

  public static Object getGroupIdentifier(Action action)
  {
    return (action == null) ? null : action.getValue(GROUP_IDENTIFIER);
  }

  public static void setGroupIdentifier(Action action, Object id)
  {
    action.putValue(GROUP_IDENTIFIER, id);
  }
}
