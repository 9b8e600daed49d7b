// Stand-in for the IDE's result of validating a reference: a severity and a message.
package oracle.bali.xml.model.dependency;

import oracle.javatools.status.Severity;

public class ValidationResult
{
  private final Severity _severity;
  private final String _message;

  public ValidationResult(Severity severity, String message)
  {
    _severity = severity;
    _message = message;
  }

  public Severity getSeverity()
  {
    return _severity;
  }

  public String getMessage()
  {
    return _message;
  }
}
