// Stand-in for the IDE's deployment exception (an I/O failure while making a deployment artifact).
package oracle.jdeveloper.deploy;

import java.io.IOException;

public class DeployException extends IOException
{
  public DeployException()
  {
  }

  public DeployException(String message)
  {
    super(message);
  }
}
