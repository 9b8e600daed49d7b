// Stand-in for the IDE's resource bundle settings of a project.
package oracle.ide.resourcebundle;

import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;

public final class ResourceBundleUtils
{
  private static final String BUNDLE_CREATION_POLICY = "oracle.ide.resourcebundle.bundleCreationPolicy";
  private static final String AUTOMATICALLY_SYNCHRONIZED = "oracle.ide.resourcebundle.automaticallySynchronized";

  private ResourceBundleUtils()
  {
  }

  /** The project's bundle creation policy, as stored in its settings; 0 when none is stored. */
  public static int getBundleCreationPolicy(Project project)
  {
    HashStructure hash = project != null ? project.getProperties() : null;
    return hash != null ? hash.getInt(BUNDLE_CREATION_POLICY, 0) : 0;
  }

  /** Whether the project's bundles are kept in step with its pages, as stored in its settings. */
  public static boolean isAutomaticallySynchronized(Project project)
  {
    HashStructure hash = project != null ? project.getProperties() : null;
    return hash != null && hash.getBoolean(AUTOMATICALLY_SYNCHRONIZED, false);
  }
}
