// Stand-in for the IDE's DTD notation declaration.
package oracle.jdeveloper.xml.dtd.grammar;

public class Notation
{
  private final String _name;
  private final String _publicId;
  private final String _systemId;

  public Notation(String name, String publicId, String systemId)
  {
    _name = name;
    _publicId = publicId;
    _systemId = systemId;
  }

  public String getName()
  {
    return _name;
  }

  public String getPublicId()
  {
    return _publicId;
  }

  public String getSystemId()
  {
    return _systemId;
  }
}
