// Stand-in for the IDE's InvalidProfileException.
package oracle.jdeveloper.deploy.dt;

public class InvalidProfileException extends Exception
{
  public InvalidProfileException() { }

  public InvalidProfileException(String message) { super(message); }
}
