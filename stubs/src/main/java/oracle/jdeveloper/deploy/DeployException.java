// Stand-in for the IDE's DeployException.
package oracle.jdeveloper.deploy;

public class DeployException extends Exception
{
  public DeployException() { }

  public DeployException(String message) { super(message); }
}
