// Stand-in for the IDE's code editor keystroke context: the editor's actions by name.
package oracle.ide.ceditor.keymap;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;

public class EditorKeyStrokes
{
  private final Map<String, IdeAction> _actions = new LinkedHashMap<String, IdeAction>();

  // The editor action of that name; the action is made the first time it is asked for.
  public synchronized IdeAction lookupAction(String actionName)
  {
    IdeAction action = _actions.get(actionName);
    if (action == null)
    {
      action = IdeAction.get(Ide.findOrCreateCmdID(actionName), actionName, (String) null);
      _actions.put(actionName, action);
    }
    return action;
  }
}
