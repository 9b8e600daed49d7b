// Stand-in for the IDE's ConnectionException.
package oracle.jdeveloper.db;

public class ConnectionException extends Exception
{
  public ConnectionException() { }

  public ConnectionException(String message) { super(message); }
}
