// Stand-in for the IDE's group of property actions: an ordered list of actions.
package oracle.bali.inspector;

import java.util.ArrayList;

import javax.swing.Action;

public class ActionGroup extends ArrayList<Action>
{
  public ActionGroup()
  {
  }
}
