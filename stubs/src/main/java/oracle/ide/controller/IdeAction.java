// Stand-in for the IDE's action: a command id with its controllers, registered by id. The IDE's own
// commands that the project hangs items and controllers on carry the IDE's label.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;

public class IdeAction extends AbstractAction
{
  public static final String CATEGORY = "Category";
  public static final String STATE = "State";

  private static final Map<Integer, IdeAction> _actions = new HashMap<Integer, IdeAction>();

  // The IDE's own commands the project uses, by command name, with the label the IDE shows.
  private static final Map<String, String> IDE_COMMANDS = new LinkedHashMap<String, String>();
  static
  {
    IDE_COMMANDS.put("OPEN_EDITOR_CMD_ID", "Open");
    IDE_COMMANDS.put("CodeEditor.FORMAT", "Format");
    IDE_COMMANDS.put("CodeEditor.COMPLETE_CODE", "Complete Code");
    IDE_COMMANDS.put("Quick Doc", "Quick Doc");
    IDE_COMMANDS.put("CodeTemplate.EXPAND", "Expand Template");
    IDE_COMMANDS.put("ojjb.BrowseSymbol", "Go to Declaration");
    IDE_COMMANDS.put("RefactoringManager.FIND_USAGES", "Find Usages");
    IDE_COMMANDS.put("RefactoringManager.RENAME", "Rename");
    IDE_COMMANDS.put("RefactoringManager.MOVE", "Move");
    IDE_COMMANDS.put("RefactoringManager.SAFE_DELETE", "Safe Delete");
    IDE_COMMANDS.put("Audit.AUDIT", "Audit");
    IDE_COMMANDS.put("JCompiler.MAKE", "Make");
    IDE_COMMANDS.put("EmbeddedServer.RUN", "Run");
    IDE_COMMANDS.put("Debugger.DEBUG", "Debug");
    IDE_COMMANDS.put("DeploymentManager.DEPLOY", "Deploy");
    IDE_COMMANDS.put("Viewer.OPEN", "Open in Viewer");
    IDE_COMMANDS.put("ApplicationOverview.SHOW", "Application Overview");
    IDE_COMMANDS.put("oracle.ide.gallery.GalleryManager.ObjectGallery", "New Gallery");
    IDE_COMMANDS.put("FindInFiles.FIND", "Find in Files");
  }

  // The IDE's own commands the project asks for by their fixed ids, with the label the IDE shows.
  private static final Map<Integer, String> IDE_COMMAND_IDS = new LinkedHashMap<Integer, String>();
  static
  {
    IDE_COMMAND_IDS.put(14, "Rename File");
    IDE_COMMAND_IDS.put(18, "Copy");
  }

  private final int _commandId;
  private String _command;
  private final List<Controller> _controllers = new ArrayList<Controller>();
  private boolean _state;

  protected IdeAction(int commandId, String command, String name)
  {
    super(name != null ? name : IDE_COMMAND_IDS.containsKey(commandId) ? IDE_COMMAND_IDS.get(commandId)
                                                                       : IDE_COMMANDS.get(Ide.findCmdName(commandId)));
    _commandId = commandId;
    _command = command;
  }

  // ---- registry ----

  /** The action registered for the id, made on first request. */
  public static IdeAction get(int commandId)
  {
    return get(commandId, (String) null, (String) null);
  }

  public static IdeAction get(int commandId, String name, Integer mnemonic)
  {
    IdeAction a = get(commandId, null, name);
    if (mnemonic != null)
    {
      a.putValue(MNEMONIC_KEY, mnemonic);
    }
    return a;
  }

  public static IdeAction get(int commandId, String command, String name)
  {
    synchronized (_actions)
    {
      IdeAction a = _actions.get(commandId);
      if (a == null)
      {
        a = new IdeAction(commandId, command, name);
        _actions.put(commandId, a);
      }
      else
      {
        if (command != null)
        {
          a._command = command;
        }
        if (name != null)
        {
          a.putValue(NAME, name);
        }
      }
      return a;
    }
  }

  public static IdeAction get(int commandId, String command, String name, String category,
                              Integer mnemonic, Icon icon, Object data, boolean enabled)
  {
    IdeAction a = get(commandId, command, name);
    a.putValue(CATEGORY, category);
    if (mnemonic != null)
    {
      a.putValue(MNEMONIC_KEY, mnemonic);
    }
    if (icon != null)
    {
      a.putValue(SMALL_ICON, icon);
    }
    a.setEnabled(enabled);
    return a;
  }

  public static IdeAction get(int commandId, String command, String name, String category,
                              Integer mnemonic, Object bundle, Object key, Object group, boolean enabled)
  {
    return get(commandId, command, name, category, mnemonic, null, null, enabled);
  }

  public static IdeAction find(int commandId)
  {
    synchronized (_actions)
    {
      return _actions.get(commandId);
    }
  }

  public static IdeAction find(String commandName)
  {
    int id = Ide.findCmdID(commandName);
    return id >= 0 ? find(id) : null;
  }

  /**
   * The action a user names: by its label (an IDE command's label, or a registered action's), else
   * by its command name; null if there is none.
   */
  public static IdeAction findByName(String name)
  {
    synchronized (_actions)
    {
      for (IdeAction a : _actions.values())
      {
        if (name.equals(a.getValue(NAME)))
        {
          return a;
        }
      }
    }
    for (Map.Entry<String, String> e : IDE_COMMANDS.entrySet())
    {
      if (e.getValue().equals(name))
      {
        return get(Ide.findOrCreateCmdID(e.getKey()));
      }
    }
    for (Map.Entry<Integer, String> e : IDE_COMMAND_IDS.entrySet())
    {
      if (e.getValue().equals(name))
      {
        return get(e.getKey());
      }
    }
    int id = Ide.findCmdID(name);
    return id >= 0 ? get(id) : null;
  }

  // ---- values ----

  public int getCommandId()
  {
    return _commandId;
  }

  public String getCommand()
  {
    return _command;
  }

  public void putValueDirectly(String key, Object value)
  {
    putValue(key, value);
  }

  public boolean getState()
  {
    return _state;
  }

  public void setState(boolean state)
  {
    _state = state;
    putValue(STATE, state);
  }

  public boolean isLocalAction()
  {
    return false;
  }

  // ---- controllers ----

  /** Adds the controller to the action of the command id (made on first request). */
  public static void addController(int commandId, Controller controller)
  {
    get(commandId).addController(controller);
  }

  public void addController(Controller controller)
  {
    synchronized (_controllers)
    {
      if (controller != null && !_controllers.contains(controller))
      {
        _controllers.add(controller);
      }
    }
  }

  public void removeController(Controller controller)
  {
    synchronized (_controllers)
    {
      _controllers.remove(controller);
    }
  }

  public List<Controller> getControllers()
  {
    synchronized (_controllers)
    {
      return new ArrayList<Controller>(_controllers);
    }
  }

  /** Lets the controllers update the action (enabled state) for the context; the first that answers wins. */
  public void updateAction(Context context)
  {
    for (Controller c : getControllers())
    {
      if (c.update(this, context))
      {
        return;
      }
    }
  }

  /** Runs the action on the context: the first controller that handles it wins. */
  public boolean performAction(Context context)
  {
    for (Controller c : getControllers())
    {
      if (c.handleEvent(this, context))
      {
        return true;
      }
    }
    return false;
  }

  public void actionPerformed(ActionEvent e)
  {
    performAction(Context.newIdeContext());
  }
}
