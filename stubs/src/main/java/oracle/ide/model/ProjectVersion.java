// Stand-in for the IDE's record of the versions a project was migrated to.
package oracle.ide.model;

import oracle.ide.util.VersionNumber;
import oracle.javatools.data.HashStructure;

public class ProjectVersion
{
  private final HashStructure _properties;

  public ProjectVersion(HashStructure properties)
  {
    _properties = properties;
  }

  /** No recorded version is known here. */
  public VersionNumber getCurrentVersion(String helperKey)
  {
    return null;
  }
}
