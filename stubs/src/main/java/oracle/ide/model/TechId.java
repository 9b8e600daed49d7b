// Stand-in for the IDE's technology identifier.
package oracle.ide.model;

public class TechId
{
  private final String _key;
  private final String _name;
  private final String _description;

  public TechId(String key, String name, String description)
  {
    _key = key;
    _name = name;
    _description = description;
  }

  public String getKey()
  {
    return _key;
  }

  public String getName()
  {
    return _name;
  }

  public String getDescription()
  {
    return _description;
  }

  public String toString()
  {
    return _name;
  }
}
