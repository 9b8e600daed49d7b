// Stand-in for the IDE's build veto, thrown by a listener to stop a build.
package oracle.ide.compiler;

public class BuildSystemVetoException extends Exception
{
  public BuildSystemVetoException(String message)
  {
    super(message);
  }
}
