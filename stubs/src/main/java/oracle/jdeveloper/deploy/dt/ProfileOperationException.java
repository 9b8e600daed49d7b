// Stand-in for the IDE's ProfileOperationException.
package oracle.jdeveloper.deploy.dt;

public class ProfileOperationException extends Exception
{
  public ProfileOperationException() { }

  public ProfileOperationException(String message) { super(message); }
}
