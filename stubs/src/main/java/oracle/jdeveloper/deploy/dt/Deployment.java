// Stand-in for the IDE's deployment entry point: creates profiles and profile dependencies.
package oracle.jdeveloper.deploy.dt;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdevimpl.deploy.common.DefaultProfileDependable;

public final class Deployment
{
  private static final DependableFactory DEPENDABLE_FACTORY = new DependableFactory();

  private Deployment()
  {
  }

  /** A new profile of that class and name for the project; null when it cannot be created. */
  public static <T extends Profile> T createDeploymentProfile(Project project, String name,
                                                              Class<T> profileClass)
  {
    return create(project, name, profileClass);
  }

  public static <T extends Profile> T createDeploymentProfile(Workspace workspace, String name,
                                                              Class<T> profileClass)
  {
    return create(workspace, name, profileClass);
  }

  private static <T extends Profile> T create(Object container, String name, Class<T> profileClass)
  {
    if (profileClass == null)
    {
      return null;
    }
    try
    {
      T profile = profileClass.getDeclaredConstructor().newInstance();
      profile.setName(name);
      profile.setDataContainer(container);
      return profile;
    }
    catch (ReflectiveOperationException e)
    {
      return null;
    }
  }

  public static DependableFactory getDependableFactory()
  {
    return DEPENDABLE_FACTORY;
  }

  /** Makes, once per profile and project, the dependency of a profile on a project's profile. */
  public static final class DependableFactory
  {
    private final Map<String, DefaultProfileDependable> _dependables =
      new HashMap<String, DefaultProfileDependable>();

    private DependableFactory()
    {
    }

    public synchronized DefaultProfileDependable findOrCreate(Profile profile, Project project)
    {
      String key = System.identityHashCode(project) + "/" + (profile == null ? null
                                                                : profile.getName());
      DefaultProfileDependable dependable = _dependables.get(key);
      if (dependable == null)
      {
        dependable = new DefaultProfileDependable(profile, project);
        _dependables.put(key, dependable);
      }
      return dependable;
    }
  }
}
