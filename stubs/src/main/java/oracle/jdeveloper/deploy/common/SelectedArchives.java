// Stand-in for the IDE's set of archives chosen for a profile.
package oracle.jdeveloper.deploy.common;

import java.net.URL;

public class SelectedArchives
{
  private URL[] _archives = new URL[0];

  public SelectedArchives()
  {
  }

  public URL[] getArchives()
  {
    return _archives.clone();
  }

  public void setArchives(URL[] archives)
  {
    _archives = archives == null ? new URL[0] : archives.clone();
  }
}
