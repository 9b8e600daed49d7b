// Stand-in for the IDE's Java source error.
package oracle.javatools.parser.java.v2.model;

public class SourceError
{
  private final int _code;
  private final int _start;
  private final int _end;
  private final int _severity;
  private final String _message;

  public SourceError(int code, int start, int end, int severity, String message)
  {
    _code = code;
    _start = start;
    _end = end;
    _severity = severity;
    _message = message;
  }

  public int getErrorCode()
  {
    return _code;
  }

  public int getStartOffset()
  {
    return _start;
  }

  public int getEndOffset()
  {
    return _end;
  }

  public int getErrorSeverity()
  {
    return _severity;
  }

  public String getErrorMessage()
  {
    return _message;
  }
}
