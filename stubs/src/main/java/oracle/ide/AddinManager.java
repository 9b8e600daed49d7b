// Stand-in for the IDE's add-in manager: keeps the add-ins created and the command classes registered.
package oracle.ide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddinManager
{
  private static final AddinManager _instance = new AddinManager();

  private final List<Addin> _addins = new ArrayList<Addin>();
  private final Map<Integer, String> _commands = new HashMap<Integer, String>();

  public static AddinManager getAddinManager()
  {
    return _instance;
  }

  /** Records an add-in the start created and initialized. */
  public synchronized void addAddin(Addin addin)
  {
    _addins.add(addin);
  }

  public synchronized List<Addin> getAddins()
  {
    return new ArrayList<Addin>(_addins);
  }

  public synchronized void registerCommand(int commandId, String commandClass)
  {
    _commands.put(commandId, commandClass);
  }

  /** The command class registered for the id, else the default. */
  public synchronized String getCommand(int commandId, String defaultClass)
  {
    String c = _commands.get(commandId);
    return c != null ? c : defaultClass;
  }
}
