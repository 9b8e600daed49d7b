// Stand-in for the IDE's exception for a profile that cannot be added.
package oracle.jdeveloper.deploy.dt;

public class InvalidProfileException extends Exception
{
  public InvalidProfileException(String message)
  {
    super(message);
  }
}
