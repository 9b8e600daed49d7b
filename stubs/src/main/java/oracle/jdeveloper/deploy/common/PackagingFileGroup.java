// Stand-in for the IDE's packaging file group: the contributors whose files it packs.
package oracle.jdeveloper.deploy.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackagingFileGroup extends FileGroup
{
  private final List<Contributor> _contributors = new ArrayList<Contributor>();

  public PackagingFileGroup(String name)
  {
    super(name);
  }

  public Contributor[] getContributors()
  {
    return _contributors.toArray(new Contributor[_contributors.size()]);
  }

  public void setContributors(Contributor[] contributors)
  {
    _contributors.clear();
    if (contributors != null)
    {
      _contributors.addAll(Arrays.asList(contributors));
    }
  }

  public void addContributor(Contributor contributor)
  {
    _contributors.add(contributor);
  }
}
