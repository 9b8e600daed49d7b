// Stand-in for the IDE's qualified name (namespace plus local name, with optional identifier or
// fixed attribute of a variation).
package oracle.bali.xml.grammar;

import java.util.Objects;

public final class QualifiedName
{
  private QualifiedName(String namespace, String name, String identifier,
                        String attributeNamespace, String attributeName,
                        String attributeValue)
  {
    _namespace = namespace;
    _name = name;
    _identifier = identifier;
    _attributeNamespace = attributeNamespace;
    _attributeName = attributeName;
    _attributeValue = attributeValue;
  }

  public static QualifiedName getQualifiedName(String namespace, String name)
  {
    return new QualifiedName(namespace, name, null, null, null, null);
  }

  public static QualifiedName getQualifiedName(String namespace, String name,
                                               String identifier)
  {
    return new QualifiedName(namespace, name, identifier, null, null, null);
  }

  public static QualifiedName getQualifiedName(String namespace, String name,
                                               String attributeNamespace,
                                               String attributeName,
                                               String attributeValue)
  {
    return new QualifiedName(namespace, name, null, attributeNamespace,
                             attributeName, attributeValue);
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public String getName()
  {
    return _name;
  }

  public String getIdentifier()
  {
    return _identifier;
  }

  public String getAttributeNamespace()
  {
    return _attributeNamespace;
  }

  public String getAttributeName()
  {
    return _attributeName;
  }

  public String getAttributeValue()
  {
    return _attributeValue;
  }

  /**
   * A variation is a name with an identifier or a fixed attribute.
   */
  public boolean isVariation()
  {
    return _identifier != null || _attributeName != null;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof QualifiedName))
      return false;
    QualifiedName q = (QualifiedName)o;
    return Objects.equals(_namespace, q._namespace) &&
           Objects.equals(_name, q._name) &&
           Objects.equals(_identifier, q._identifier) &&
           Objects.equals(_attributeNamespace, q._attributeNamespace) &&
           Objects.equals(_attributeName, q._attributeName) &&
           Objects.equals(_attributeValue, q._attributeValue);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(_namespace, _name, _identifier, _attributeNamespace,
                        _attributeName, _attributeValue);
  }

  @Override
  public String toString()
  {
    StringBuilder b = new StringBuilder();
    if (_namespace != null)
      b.append('{').append(_namespace).append('}');
    b.append(_name);
    if (_identifier != null)
      b.append('#').append(_identifier);
    if (_attributeName != null)
      b.append('[').append(_attributeName).append('=').append(_attributeValue).append(']');
    return b.toString();
  }

  private final String _namespace;
  private final String _name;
  private final String _identifier;
  private final String _attributeNamespace;
  private final String _attributeName;
  private final String _attributeValue;
}
