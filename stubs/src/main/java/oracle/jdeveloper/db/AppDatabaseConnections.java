// Stand-in for the IDE's database connections of the application (one set for all contexts here).
package oracle.jdeveloper.db;

import oracle.ide.Context;

public class AppDatabaseConnections
  extends DatabaseConnections
{
  private static final AppDatabaseConnections INSTANCE = new AppDatabaseConnections();

  private AppDatabaseConnections()
  {
  }

  public static DatabaseConnections getAppDatabaseConnections(Context context)
  {
    return INSTANCE;
  }
}
