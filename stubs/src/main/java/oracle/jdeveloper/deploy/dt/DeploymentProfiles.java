// Stand-in for the IDE's deployment profiles of a project or workspace: keeps the profiles added
// to it, by name.
package oracle.jdeveloper.deploy.dt;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class DeploymentProfiles
{
  private static final Map<Object, DeploymentProfiles> INSTANCES =
    new IdentityHashMap<Object, DeploymentProfiles>();

  private final Object _container;
  private final Map<String, Profile> _profiles = new LinkedHashMap<String, Profile>();

  private DeploymentProfiles(Object container)
  {
    _container = container;
  }

  public static DeploymentProfiles getInstance(Project project)
  {
    return instance(project);
  }

  public static DeploymentProfiles getInstance(Workspace workspace)
  {
    return instance(workspace);
  }

  private static synchronized DeploymentProfiles instance(Object container)
  {
    DeploymentProfiles profiles = INSTANCES.get(container);
    if (profiles == null)
    {
      profiles = new DeploymentProfiles(container);
      INSTANCES.put(container, profiles);
    }
    return profiles;
  }

  /** Adds the profile; its name must be set and not yet used. */
  public synchronized void addProfile(Profile profile)
    throws InvalidProfileException, ProfileOperationException
  {
    if (profile == null || profile.getName() == null)
    {
      throw new InvalidProfileException("a profile needs a name");
    }
    if (_profiles.containsKey(profile.getName()))
    {
      throw new ProfileOperationException("a profile named " + profile.getName() + " exists");
    }
    if (profile.getDataContainer() == null)
    {
      profile.setDataContainer(_container);
    }
    _profiles.put(profile.getName(), profile);
  }

  public synchronized Set<String> getProfileNames()
  {
    return new LinkedHashSet<String>(_profiles.keySet());
  }

}
