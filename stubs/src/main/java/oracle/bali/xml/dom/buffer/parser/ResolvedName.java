// Stand-in for the IDE's raw tag or attribute name resolved against the namespaces in scope.
package oracle.bali.xml.dom.buffer.parser;

public class ResolvedName
{
  private final String _rawName;
  private final String _prefix;
  private final String _localName;
  private final String _namespace;

  public ResolvedName(String rawName, NamespaceDeclarations namespaceDecls)
  {
    this(rawName, namespaceDecls, false);
  }

  /** An unprefixed attribute name has no namespace; an unprefixed element name gets the default one. */
  public ResolvedName(String rawName, NamespaceDeclarations namespaceDecls, boolean attributeName)
  {
    _rawName = rawName;
    int colon = (rawName == null) ? -1 : rawName.indexOf(':');
    _prefix = (colon > 0) ? rawName.substring(0, colon) : null;
    _localName = (colon > 0) ? rawName.substring(colon + 1) : rawName;
    if (namespaceDecls == null)
      _namespace = null;
    else if (_prefix != null)
      _namespace = namespaceDecls.getNamespaceForPrefix(_prefix);
    else
      _namespace = attributeName ? null : namespaceDecls.getDefaultNamespace();
  }

  public String getRawName()
  {
    return _rawName;
  }

  public String getPrefix()
  {
    return _prefix;
  }

  public String getLocalName()
  {
    return _localName;
  }

  public String getNamespace()
  {
    return _namespace;
  }

  /** Equal when namespace and local name are (the raw prefix does not count). */
  public boolean equals(Object o)
  {
    if (!(o instanceof ResolvedName))
      return false;
    ResolvedName r = (ResolvedName) o;
    return java.util.Objects.equals(_namespace, r._namespace) && java.util.Objects.equals(_localName, r._localName);
  }

  public int hashCode()
  {
    return java.util.Objects.hash(_namespace, _localName);
  }

  public String toString()
  {
    return (_namespace == null) ? _rawName : "{" + _namespace + "}" + _localName;
  }
}
