// Stand-in for the IDE's node migrator: a named registry of migration helpers.
package oracle.ide.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.panels.TraversableContext;

public class NodeMigrator
{
  private static final Map<String, NodeMigrator> MIGRATORS = new HashMap<String, NodeMigrator>();

  private final String _name;
  private final List<NodeMigratorHelper> _helpers = new ArrayList<NodeMigratorHelper>();
  private TraversableContext _traversableContext;

  protected NodeMigrator(String name)
  {
    _name = name;
  }

  // The migrator of the given name, made on first request.
  public static NodeMigrator getNodeMigrator(String name)
  {
    synchronized (MIGRATORS)
    {
      NodeMigrator migrator = MIGRATORS.get(name);
      if (migrator == null)
      {
        migrator = new NodeMigrator(name);
        MIGRATORS.put(name, migrator);
      }
      return migrator;
    }
  }

  public String getName()
  {
    return _name;
  }

  public synchronized void addHelper(NodeMigratorHelper helper)
  {
    if (helper != null && !_helpers.contains(helper))
    {
      _helpers.add(helper);
    }
  }

  public synchronized void removeHelper(NodeMigratorHelper helper)
  {
    _helpers.remove(helper);
  }

  public synchronized List<NodeMigratorHelper> getHelpers()
  {
    return new ArrayList<NodeMigratorHelper>(_helpers);
  }

  // Set only while a migration runs.
  public TraversableContext getTraversableContext()
  {
    return _traversableContext;
  }

  // The wizard pages all helpers offer for these nodes.
  public List getPages(MigrationInfo[] infos, TraversableContext context)
  {
    List pages = new ArrayList();
    for (NodeMigratorHelper helper : getHelpers())
    {
      List list = helper.getPages(infos, context);
      if (list != null)
      {
        pages.addAll(list);
      }
    }
    return pages;
  }

  // Runs every helper on the nodes, with the context available to them meanwhile.
  public void migrate(MigrationInfo[] infos, TraversableContext context)
  {
    _traversableContext = context;
    try
    {
      for (NodeMigratorHelper helper : getHelpers())
      {
        helper.migrate(infos, context);
      }
    }
    finally
    {
      _traversableContext = null;
    }
  }
}
