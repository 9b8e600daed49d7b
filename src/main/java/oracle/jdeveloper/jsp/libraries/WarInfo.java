package oracle.jdeveloper.jsp.libraries;

import java.net.URL;
import java.util.jar.Manifest;

/**
 * A web archive deployed as a shared library for tag libraries: where it
 * is, its manifest (extension name and versions), when the tag library it
 * packages was last changed, and whether the IDE built it.
 */
public class WarInfo
{
  public WarInfo(URL location, Manifest manifest, long lastModified, boolean createdByJDev)
  {
    _location = location;
    // A missing manifest becomes an empty one, so getManifest never returns null.
    _manifest = manifest != null ? manifest : new Manifest();
    _lastModified = lastModified;
    _createdByJDev = createdByJDev;
  }

  public URL getLocation()
  {
    return _location;
  }

  public Manifest getManifest()
  {
    return _manifest;
  }

  public long getLastModified()
  {
    return _lastModified;
  }

  public boolean isCreatedByJDev()
  {
    return _createdByJDev;
  }

  @Override
  public String toString()
  {
    return "WarInfo[" + _location + ", lastModified=" + _lastModified + "]";
  }

  private final URL _location;
  private final Manifest _manifest;
  private final long _lastModified;
  private final boolean _createdByJDev;
}
