// Stand-in for the IDE's node-migration helper, the part an extension adds to a node migrator.
package oracle.ide.migration;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.panels.TraversableContext;

public abstract class NodeMigratorHelper
{
  // The wizard pages this helper adds for the nodes being migrated; none by default.
  public List getPages(MigrationInfo[] migrationInfo, TraversableContext context)
  {
    return new ArrayList();
  }

  public void migrate(MigrationInfo[] migrationInfo, TraversableContext context)
  {
  }

  public String getNodeMigratorHelperVersion()
  {
    return null;
  }

  // The key a project records this helper's version under.
  public String getNodeMigratorHelperKey()
  {
    return getClass().getName();
  }
}
