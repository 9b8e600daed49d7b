// Stand-in for the IDE's FSMInvalidException.
package oracle.ide.wizard;

public class FSMInvalidException extends Exception
{
  public FSMInvalidException() { }

  public FSMInvalidException(String message) { super(message); }
}
