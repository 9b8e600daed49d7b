// Stand-in for the IDE's exception for a failed operation on the profiles.
package oracle.jdeveloper.deploy.dt;

public class ProfileOperationException extends Exception
{
  public ProfileOperationException(String message)
  {
    super(message);
  }
}
