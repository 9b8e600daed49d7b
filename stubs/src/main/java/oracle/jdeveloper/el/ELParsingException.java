// Stand-in for the IDE's ELParsingException.
package oracle.jdeveloper.el;

public class ELParsingException extends Exception
{
  public ELParsingException() { }

  public ELParsingException(String message) { super(message); }
}
