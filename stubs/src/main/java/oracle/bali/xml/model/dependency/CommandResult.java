// Stand-in for the IDE's result of a dependency command.
package oracle.bali.xml.model.dependency;

public class CommandResult
{
  public static final CommandResult OK = new CommandResult(true, null);

  private final boolean _ok;
  private final String _message;

  public CommandResult(boolean ok, String message)
  {
    _ok = ok;
    _message = message;
  }

  public boolean isOK()
  {
    return _ok;
  }

  public String getMessage()
  {
    return _message;
  }
}
