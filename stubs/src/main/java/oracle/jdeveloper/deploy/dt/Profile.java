// Stand-in for the IDE's deployment profile: a named profile of a project or workspace.
package oracle.jdeveloper.deploy.dt;

import oracle.ide.model.DataContainer;

public class Profile
{
  private String _name;
  private Object _dataContainer;

  public Profile()
  {
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  /** The project or workspace the profile belongs to. */
  public DataContainer getDataContainer()
  {
    return (DataContainer) _dataContainer;
  }

  public void setDataContainer(Object dataContainer)
  {
    _dataContainer = dataContainer;
  }

  public String toString()
  {
    return _name;
  }
}
