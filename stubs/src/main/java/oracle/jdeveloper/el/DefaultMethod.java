// Stand-in for the IDE's plain EL method: holds the name and types it is given.
package oracle.jdeveloper.el;

public class DefaultMethod extends Method
{
  private final String _name;
  private final String[] _parameters;
  private final String _returnType;

  public DefaultMethod(String name, String[] parameters, String returnType)
  {
    _name = name;
    _parameters = parameters == null ? new String[0] : parameters.clone();
    _returnType = returnType;
  }

  public String getShortLabel()
  {
    return _name;
  }

  public String[] getParameters()
  {
    return _parameters.clone();
  }

  public String getReturnType()
  {
    return _returnType;
  }

  public String toString()
  {
    return _name;
  }
}
