// Stand-in for the IDE's Java library definition: an id, a name and a class path.
package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

public class JLibrary
{
  private final Object _id;
  private String _name;
  private URLPath _classPath = new URLPath();
  private boolean _deployedByDefault;
  private boolean _locked;

  public JLibrary(Object id, String name)
  {
    _id = id;
    _name = name;
  }

  public Object getID()
  {
    return _id;
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getShortLabel()
  {
    return _name;
  }

  public URLPath getClassPath()
  {
    return _classPath;
  }

  public void setClassPath(URLPath classPath)
  {
    _classPath = classPath;
  }

  public boolean isDeployedByDefault()
  {
    return _deployedByDefault;
  }

  public void setDeployedByDefault(boolean deployedByDefault)
  {
    _deployedByDefault = deployedByDefault;
  }

  public void setDeployedByDefault(Boolean deployedByDefault)
  {
    _deployedByDefault = deployedByDefault != null && deployedByDefault.booleanValue();
  }

  public boolean isLocked()
  {
    return _locked;
  }

  public void setLocked(boolean locked)
  {
    _locked = locked;
  }

  @Override
  public String toString()
  {
    return _name;
  }
}
