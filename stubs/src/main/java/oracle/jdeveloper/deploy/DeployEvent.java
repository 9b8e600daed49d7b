// Stand-in for the IDE's deployment event: the deployment's shell, deployer and sequence.
package oracle.jdeveloper.deploy;

import java.util.logging.Logger;

import oracle.jdeveloper.deploy.dt.Profile;
import oracle.jdeveloper.deploy.meta.Platform;

public class DeployEvent
{
  private final Shell _shell;
  private final Object _deployer;
  private final int _sequence;

  public DeployEvent(Shell shell, Object deployer, int sequence)
  {
    _shell = shell;
    _deployer = deployer;
    _sequence = sequence;
  }

  public Shell getShell()
  {
    return _shell;
  }

  public Object getDeployer()
  {
    return _deployer;
  }

  public int getCurrentSequence()
  {
    return _sequence;
  }

  /** What one deployment works with: its profile, target platform and log. */
  public static class Shell
  {
    private final Profile _profile;
    private final Platform _platform;
    private final Logger _logger;

    public Shell(Profile profile, Platform platform, Logger logger)
    {
      _profile = profile;
      _platform = platform;
      _logger = logger;
    }

    public Profile getProfile()
    {
      return _profile;
    }

    public Platform getPlatform()
    {
      return _platform;
    }

    public Logger getLogger()
    {
      return _logger;
    }
  }
}
