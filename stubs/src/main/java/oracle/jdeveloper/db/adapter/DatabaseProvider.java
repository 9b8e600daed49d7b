// Stand-in for the IDE's description of a database connection: its JDBC URL, driver and properties.
package oracle.jdeveloper.db.adapter;

import java.sql.SQLException;
import java.util.Properties;

public class DatabaseProvider
{
  private final String _url;
  private final String _driverClassName;
  private final Properties _properties;

  public DatabaseProvider(String url, String driverClassName, Properties properties)
  {
    _url = url;
    _driverClassName = driverClassName;
    _properties = properties != null ? properties : new Properties();
  }

  public String getConnectionURL()
    throws SQLException
  {
    return _url;
  }

  public String getDriverClassName()
    throws SQLException
  {
    return _driverClassName;
  }

  public String getProperty(String name)
    throws SQLException
  {
    return _properties.getProperty(name);
  }
}
