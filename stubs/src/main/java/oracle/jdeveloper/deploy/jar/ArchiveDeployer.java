// Stand-in for the IDE's archive deployer: the module it deploys in each deployment shell.
package oracle.jdeveloper.deploy.jar;

import java.util.IdentityHashMap;
import java.util.Map;

import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeploymentModule;

public class ArchiveDeployer
{
  private final Map<DeployEvent.Shell, DeploymentModule> _modules =
    new IdentityHashMap<DeployEvent.Shell, DeploymentModule>();

  public ArchiveDeployer()
  {
  }

  public synchronized DeploymentModule getDeploymentModule(DeployEvent.Shell shell)
  {
    DeploymentModule module = _modules.get(shell);
    if (module == null)
    {
      module = new DeploymentModule();
      _modules.put(shell, module);
    }
    return module;
  }
}
