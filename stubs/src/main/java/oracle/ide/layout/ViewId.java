// Stand-in for the IDE's view identifier.
package oracle.ide.layout;

public class ViewId
{
  private final String _type;
  private final String _name;

  public ViewId(String type, String name)
  {
    _type = type;
    _name = name;
  }

  public String getType()
  {
    return _type;
  }

  public String getName()
  {
    return _name;
  }

  public String toString()
  {
    return _type + "." + _name;
  }
}
