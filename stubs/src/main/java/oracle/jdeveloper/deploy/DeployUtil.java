// Stand-in for the IDE's deployment helpers.
package oracle.jdeveloper.deploy;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.jdeveloper.deploy.dt.Profile;
import oracle.jdeveloper.deploy.j2ee.J2eeProfile;
import oracle.jdeveloper.deploy.meta.Platform;

public final class DeployUtil
{
  private DeployUtil()
  {
  }

  public static Profile getProfile(DeployEvent.Shell shell)
  {
    return shell == null ? null : shell.getProfile();
  }

  public static Platform getPlatform(DeployEvent.Shell shell)
  {
    return shell == null ? null : shell.getPlatform();
  }

  /** The profile's dependencies that are of that class. */
  public static <T> List<T> getDependablesList(J2eeProfile profile, Class<T> type)
  {
    List<T> result = new ArrayList<T>();
    for (Object o : profile.getDependencies())
    {
      if (type.isInstance(o))
      {
        result.add(type.cast(o));
      }
    }
    return result;
  }

  /** Replaces the profile's dependencies by those given. */
  public static void setDependencies(J2eeProfile profile, Object[] dependables)
  {
    List<Object> dependencies = profile.getDependencies();
    dependencies.clear();
    if (dependables != null)
    {
      for (Object o : dependables)
      {
        dependencies.add(o);
      }
    }
  }

  /** A URL naming the profile within the project: the project's URL with the profile's name. */
  public static URL getProfileURL(Project project, Profile profile)
  {
    if (project == null || project.getURL() == null || profile == null)
    {
      return null;
    }
    try
    {
      return new URL(project.getURL(), "#" + profile.getName());
    }
    catch (java.net.MalformedURLException e)
    {
      return null;
    }
  }
}
