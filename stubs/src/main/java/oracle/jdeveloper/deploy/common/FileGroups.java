// Stand-in for the IDE's file groups of an archive profile.
package oracle.jdeveloper.deploy.common;

import java.util.ArrayList;
import java.util.List;

public class FileGroups
{
  private final List<FileGroup> _groups = new ArrayList<FileGroup>();

  public FileGroups()
  {
  }

  public void add(FileGroup group)
  {
    if (group != null)
    {
      _groups.add(group);
    }
  }

  public FileGroup[] getGroups()
  {
    return _groups.toArray(new FileGroup[_groups.size()]);
  }

  /** The packaging group of that name, or null. */
  public PackagingFileGroup findPackagingFileGroup(String name)
  {
    for (FileGroup g : _groups)
    {
      if (g instanceof PackagingFileGroup && name != null && name.equals(g.getName()))
      {
        return (PackagingFileGroup) g;
      }
    }
    return null;
  }
}
