// Stand-in for the IDE's J2EE module deployment profile: its archive, its enterprise archive and
// the profiles it depends on.
package oracle.jdeveloper.deploy.j2ee;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.deploy.dt.Profile;
import oracle.jdeveloper.deploy.jar.ArchiveProfile;

public class J2eeProfile extends ArchiveProfile
{
  private URL _earURL;
  private final List<Object> _dependencies = new ArrayList<Object>();

  public J2eeProfile()
  {
  }

  public void setEarURL(URL earURL)
  {
    _earURL = earURL;
  }

  public void addDependency(Profile profile)
  {
    if (profile != null && !_dependencies.contains(profile))
    {
      _dependencies.add(profile);
    }
  }

  /** The live list of what the profile depends on (profiles and dependables). */
  public List<Object> getDependencies()
  {
    return _dependencies;
  }
}
