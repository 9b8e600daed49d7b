// Stand-in for the extension API's qualified name of a manifest element.
package javax.ide.extension;

import java.util.Objects;

public final class ElementName
{
  private final String _namespaceURI;
  private final String _localName;

  public ElementName(String namespaceURI, String localName)
  {
    _namespaceURI = namespaceURI;
    _localName = localName;
  }

  public String getNamespaceURI()
  {
    return _namespaceURI;
  }

  public String getLocalName()
  {
    return _localName;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof ElementName))
    {
      return false;
    }
    ElementName other = (ElementName) o;
    return Objects.equals(_namespaceURI, other._namespaceURI)
      && Objects.equals(_localName, other._localName);
  }

  public int hashCode()
  {
    return Objects.hash(_namespaceURI, _localName);
  }

  public String toString()
  {
    return _namespaceURI == null ? _localName : "{" + _namespaceURI + "}" + _localName;
  }
}
