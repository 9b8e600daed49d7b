// Stand-in for the IDE's exception for text whose EL expressions do not parse.
package oracle.jdeveloper.el;

public class ELParsingException extends Exception
{
  public ELParsingException(String message)
  {
    super(message);
  }

  public ELParsingException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
