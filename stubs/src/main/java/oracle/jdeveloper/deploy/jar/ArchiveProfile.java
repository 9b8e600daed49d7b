// Stand-in for the IDE's archive (jar) deployment profile: its jar, options and file groups.
package oracle.jdeveloper.deploy.jar;

import java.net.URL;

import oracle.jdeveloper.deploy.common.FileGroup;
import oracle.jdeveloper.deploy.common.FileGroups;
import oracle.jdeveloper.deploy.common.PackagingFileGroup;
import oracle.jdeveloper.deploy.dt.Profile;

public class ArchiveProfile extends Profile
{
  private URL _jarURL;
  private ArchiveOptions _archiveOptions = new ArchiveOptions();
  private final FileGroups _fileGroups = new FileGroups();

  public ArchiveProfile()
  {
    _fileGroups.add(new PackagingFileGroup("project-output"));
  }

  public void setJarURL(URL jarURL)
  {
    _jarURL = jarURL;
  }

  public ArchiveOptions getArchiveOptions()
  {
    return _archiveOptions;
  }

  public void setArchiveOptions(ArchiveOptions options)
  {
    _archiveOptions = options;
  }

  public FileGroups getFileGroups()
  {
    return _fileGroups;
  }

  public void addFileGroup(FileGroup group)
  {
    _fileGroups.add(group);
  }
}
