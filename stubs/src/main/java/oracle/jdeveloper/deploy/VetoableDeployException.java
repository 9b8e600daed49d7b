// Stand-in for the IDE's VetoableDeployException.
package oracle.jdeveloper.deploy;

public class VetoableDeployException extends Exception
{
  public VetoableDeployException() { }

  public VetoableDeployException(String message) { super(message); }
}
