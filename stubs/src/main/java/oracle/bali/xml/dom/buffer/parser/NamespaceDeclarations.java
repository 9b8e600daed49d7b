// Stand-in for the IDE's stack of namespace declarations in scope while scanning a document.
package oracle.bali.xml.dom.buffer.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NamespaceDeclarations
{
  public static final NamespaceDeclaration XML_NAMESPACE_DECL =
    new NamespaceDeclaration("http://www.w3.org/XML/1998/namespace", "xml", -1);
  public static final NamespaceDeclaration XMLNS_NAMESPACE_DECL =
    new NamespaceDeclaration("http://www.w3.org/2000/xmlns/", "xmlns", -1);

  private final List<NamespaceDeclaration> _decls = new ArrayList<NamespaceDeclaration>();

  public NamespaceDeclarations()
  {
  }

  public void addNamespaceDeclaration(NamespaceDeclaration decl)
  {
    _decls.add(decl);
  }

  /** Removes the declarations made at the scope depth or deeper. */
  public void removeNamespaceDeclarations(int scope)
  {
    for (Iterator<NamespaceDeclaration> it = _decls.iterator(); it.hasNext(); )
      if (it.next().getScope() >= scope)
        it.remove();
  }

  /** The namespace the innermost declaration binds the prefix to (null/"" for the default one). */
  public String getNamespaceForPrefix(String prefix)
  {
    boolean isDefault = (prefix == null || prefix.length() == 0);
    for (int i = _decls.size() - 1; i >= 0; i--)
    {
      NamespaceDeclaration d = _decls.get(i);
      if (isDefault ? d.getPrefix() == null : prefix.equals(d.getPrefix()))
        return d.getNamespace();
    }
    return null;
  }

  public String getDefaultNamespace()
  {
    return getNamespaceForPrefix(null);
  }

  /** The innermost prefix bound to the namespace, or null. */
  public String getPrefixForNamespace(String namespace)
  {
    for (int i = _decls.size() - 1; i >= 0; i--)
    {
      NamespaceDeclaration d = _decls.get(i);
      if (d.getPrefix() != null && d.getNamespace() != null && d.getNamespace().equals(namespace) &&
          namespace.equals(getNamespaceForPrefix(d.getPrefix())))
        return d.getPrefix();
    }
    return null;
  }

  public List<NamespaceDeclaration> getNamespaceDeclarations()
  {
    return new ArrayList<NamespaceDeclaration>(_decls);
  }
}
