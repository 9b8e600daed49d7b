// Stand-in for the IDE's grammar identifier (public id and system id of a grammar).
package oracle.bali.xml.grammar;

import java.util.Objects;

public final class GrammarIdentifier
{
  private GrammarIdentifier(String publicId, String systemId)
  {
    _publicId = publicId;
    _systemId = systemId;
  }

  public static GrammarIdentifier getGrammarIdentifier(String publicId, String systemId)
  {
    return new GrammarIdentifier(publicId, systemId);
  }

  public String getPublicId()
  {
    return _publicId;
  }

  public String getSystemId()
  {
    return _systemId;
  }

  @Override
  public boolean equals(Object o)
  {
    if (!(o instanceof GrammarIdentifier))
      return false;
    GrammarIdentifier g = (GrammarIdentifier)o;
    return Objects.equals(_publicId, g._publicId) && Objects.equals(_systemId, g._systemId);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(_publicId, _systemId);
  }

  @Override
  public String toString()
  {
    return _publicId + " " + _systemId;
  }

  private final String _publicId;
  private final String _systemId;
}
