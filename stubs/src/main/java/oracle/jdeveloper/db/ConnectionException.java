// Stand-in for the IDE's database connection failure.
package oracle.jdeveloper.db;

public class ConnectionException
  extends Exception
{
  public ConnectionException(String message)
  {
    super(message);
  }
}
