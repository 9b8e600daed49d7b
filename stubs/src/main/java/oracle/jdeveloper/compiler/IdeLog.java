// Stand-in for the IDE's compiler log messages.
package oracle.jdeveloper.compiler;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class IdeLog
{
  /** A compiler message about a place in a file; severity 0 is information, 1 an error, 2 a warning. */
  public static class Message
  {
    private final Workspace _workspace;
    private final Project _project;
    private final IdeStorage _storage;
    private final String _message;
    private final int _code;
    private final int _line;
    private final int _column;
    private final int _severity;

    public Message(Workspace workspace, Project project, IdeStorage storage, String message, int code, int line,
                   int column, int severity)
    {
      _workspace = workspace;
      _project = project;
      _storage = storage;
      _message = message;
      _code = code;
      _line = line;
      _column = column;
      _severity = severity;
    }

    public Workspace getWorkspace()
    {
      return _workspace;
    }

    public Project getProject()
    {
      return _project;
    }

    public IdeStorage getStorage()
    {
      return _storage;
    }

    public String getMessage()
    {
      return _message;
    }

    public int getCode()
    {
      return _code;
    }

    public int getLine()
    {
      return _line;
    }

    public int getColumn()
    {
      return _column;
    }

    public int getSeverity()
    {
      return _severity;
    }

    @Override
    public String toString()
    {
      return _message;
    }
  }

  private IdeLog()
  {
  }
}
