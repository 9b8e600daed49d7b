// Stand-in for the IDE's ValidationException.
package oracle.bali.xml.validator;

public class ValidationException extends Exception
{
  public ValidationException() { }

  public ValidationException(String message) { super(message); }
}
