// Stand-in for the IDE's error of an ill-formed wizard state machine.
package oracle.ide.wizard;

public class FSMInvalidException extends Exception
{
  public FSMInvalidException(String message)
  {
    super(message);
  }
}
