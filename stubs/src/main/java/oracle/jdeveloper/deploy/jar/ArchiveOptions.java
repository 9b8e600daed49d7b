// Stand-in for the IDE's archive options of a profile: compression and manifests.
package oracle.jdeveloper.deploy.jar;

import java.net.URL;

public class ArchiveOptions
{
  private boolean _compressed = true;
  private boolean _hasManifest = true;
  private URL[] _additionalManifests = new URL[0];

  public ArchiveOptions()
  {
  }

  public void setCompressed(boolean compressed)
  {
    _compressed = compressed;
  }

  public void setHasManifest(boolean hasManifest)
  {
    _hasManifest = hasManifest;
  }

  public void setAdditionalManifests(URL[] manifests)
  {
    _additionalManifests = manifests == null ? new URL[0] : manifests.clone();
  }
}
