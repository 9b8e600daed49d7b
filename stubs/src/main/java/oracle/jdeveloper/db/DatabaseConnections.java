// Stand-in for the IDE's named database connections: a registry by name.
package oracle.jdeveloper.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseConnections
{
  private final Map<String, Object> _connections = new LinkedHashMap<String, Object>();

  public DatabaseConnections()
  {
  }

  public synchronized void addConnection(String name, Object connection)
  {
    _connections.put(name, connection);
  }

  /** The names of the connections, in the order they were added. */
  public synchronized Collection<String> listConnections(boolean unused)
    throws ConnectionException
  {
    return new ArrayList<String>(_connections.keySet());
  }

  public synchronized Object getReferenceable(String name)
    throws ConnectionException
  {
    Object connection = _connections.get(name);
    if (connection == null)
    {
      throw new ConnectionException(name);
    }
    return connection;
  }
}
