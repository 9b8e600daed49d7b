// Stand-in for the IDE's BuildSystemVetoException.
package oracle.ide.compiler;

public class BuildSystemVetoException extends Exception
{
  public BuildSystemVetoException() { }

  public BuildSystemVetoException(String message) { super(message); }
}
