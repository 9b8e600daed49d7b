// Stand-in for the IDE's DatabaseConnections.
package oracle.jdeveloper.db;

public class DatabaseConnections
{
}
