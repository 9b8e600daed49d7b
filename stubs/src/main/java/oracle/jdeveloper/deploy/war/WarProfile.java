// Stand-in for the IDE's web module (WAR) deployment profile, with its applet settings.
package oracle.jdeveloper.deploy.war;

import oracle.jdeveloper.deploy.common.SelectedArchives;
import oracle.jdeveloper.deploy.common.SelectedProjectFiles;
import oracle.jdeveloper.deploy.j2ee.J2eeProfile;

public class WarProfile extends J2eeProfile
{
  private boolean _appletDeployment;
  private String _appletLocation;
  private boolean _appletDeployedAsArchive;
  private String _appletArchiveName;
  private final SelectedProjectFiles _appletFiles = new SelectedProjectFiles();
  private final SelectedArchives _appletArchives = new SelectedArchives();

  public WarProfile()
  {
  }

  public void setAppletDeployment(boolean appletDeployment)
  {
    _appletDeployment = appletDeployment;
  }

  public void setAppletLocation(String location)
  {
    _appletLocation = location;
  }

  public void setAppletDeployedAsArchive(boolean asArchive)
  {
    _appletDeployedAsArchive = asArchive;
  }

  public void setAppletArchiveName(String name)
  {
    _appletArchiveName = name;
  }

  public SelectedProjectFiles getAppletFiles()
  {
    return _appletFiles;
  }

  public SelectedArchives getAppletArchives()
  {
    return _appletArchives;
  }
}
