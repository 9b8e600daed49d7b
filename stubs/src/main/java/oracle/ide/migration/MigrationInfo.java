// Stand-in for the IDE's record of one node taking part in a migration.
package oracle.ide.migration;

import oracle.ide.model.Node;

public class MigrationInfo
{
  private final Node _node;

  public MigrationInfo(Node node)
  {
    _node = node;
  }

  public Node getNode()
  {
    return _node;
  }
}
