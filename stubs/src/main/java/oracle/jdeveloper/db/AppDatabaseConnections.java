// Stand-in for the IDE's AppDatabaseConnections.
package oracle.jdeveloper.db;

public class AppDatabaseConnections
{
}
