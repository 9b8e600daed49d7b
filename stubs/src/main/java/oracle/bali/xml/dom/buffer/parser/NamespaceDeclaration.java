// Stand-in for the IDE's namespace declaration seen by a document scanner: a namespace, its prefix
// (none for the default namespace) and the scope depth it was declared at (-1 built in).
package oracle.bali.xml.dom.buffer.parser;

public class NamespaceDeclaration
{
  private final String _namespace;
  private final String _prefix;
  private final int _scope;

  /** A default namespace declaration. */
  public NamespaceDeclaration(String namespace, int scope)
  {
    this(namespace, null, scope);
  }

  public NamespaceDeclaration(String namespace, String prefix, int scope)
  {
    _namespace = namespace;
    _prefix = prefix;
    _scope = scope;
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public String getPrefix()
  {
    return _prefix;
  }

  public int getScope()
  {
    return _scope;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof NamespaceDeclaration))
      return false;
    NamespaceDeclaration d = (NamespaceDeclaration) o;
    return java.util.Objects.equals(_namespace, d._namespace) && java.util.Objects.equals(_prefix, d._prefix) &&
      _scope == d._scope;
  }

  public int hashCode()
  {
    return java.util.Objects.hash(_namespace, _prefix, _scope);
  }

  public String toString()
  {
    return ((_prefix == null) ? "xmlns" : "xmlns:" + _prefix) + "=\"" + _namespace + "\"";
  }
}
