// Stand-in for the IDE's command processor: runs commands, groups them in transactions.
package oracle.ide.controller;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Node;

public class CommandProcessor
{
  private static final CommandProcessor _instance = new CommandProcessor();

  private final List<Command> _done = new ArrayList<Command>();
  private List<Command> _transaction;
  private String _transactionName;

  public static CommandProcessor getInstance()
  {
    return _instance;
  }

  /** Makes a command of the named class (with a no-argument constructor) for the context. */
  public static Command createCommand(String className, Context context)
  {
    if (className == null)
    {
      return null;
    }
    try
    {
      Command c = (Command) Class.forName(className).getDeclaredConstructor().newInstance();
      c.setContext(context);
      return c;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Runs the command and records it. */
  public synchronized int invoke(Command command) throws Exception
  {
    int status = command.doit();
    if (status == Command.OK)
    {
      (_transaction != null ? _transaction : _done).add(command);
    }
    return status;
  }

  public synchronized void beginTrans(String name)
  {
    _transaction = new ArrayList<Command>();
    _transactionName = name;
  }

  public synchronized void endTrans()
  {
    if (_transaction != null)
    {
      _done.addAll(_transaction);
    }
    _transaction = null;
    _transactionName = null;
  }

  /** Undoes the commands of the open transaction, last first. */
  public synchronized void abortTrans()
  {
    if (_transaction != null)
    {
      for (int i = _transaction.size() - 1; i >= 0; i--)
      {
        try
        {
          _transaction.get(i).undo();
        }
        catch (Exception e)
        {
          // keep undoing the rest
        }
      }
    }
    _transaction = null;
    _transactionName = null;
  }

  /** Writes the node's pending changes (a text node's text) to disk. */
  public void flush(Object object)
  {
    if (!(object instanceof Node))
    {
      return;
    }
    Node node = (Node) object;
    if (node.getURL() != null && (node.isDirty() || node instanceof oracle.ide.model.TextNode))
    {
      try
      {
        node.save();
      }
      catch (java.io.IOException e)
      {
        // left dirty
      }
    }
  }
}
