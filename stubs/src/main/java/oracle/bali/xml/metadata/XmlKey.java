// Stand-in for the IDE's metadata key: identifies a namespace, an element (by its path of
// qualified names), an attribute of an element, or a global node type.
package oracle.bali.xml.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import oracle.bali.xml.grammar.QualifiedName;

public abstract class XmlKey
{
  protected XmlKey(short nodeType, String namespace, List elementPath, QualifiedName attributeName)
  {
    _nodeType = nodeType;
    _namespace = namespace;
    List<QualifiedName> path = new ArrayList<QualifiedName>();
    if (elementPath != null)
    {
      for (Object o : elementPath)
        path.add((QualifiedName)o);
    }
    _elementPath = Collections.unmodifiableList(path);
    _attributeName = attributeName;
  }

  /**
   * 0 for a namespace key, else the DOM node type (1 element, 2 attribute, 3 text, ...).
   */
  public short getNodeType()
  {
    return _nodeType;
  }

  /**
   * The namespace the key belongs to: the namespace of a namespace key, else that of the first
   * element of the path (or of the attribute when there is no element).
   */
  public String getTargetNamespace()
  {
    if (_nodeType == 0)
      return _namespace;
    if (!_elementPath.isEmpty())
      return _elementPath.get(0).getNamespace();
    if (_attributeName != null)
      return _attributeName.getNamespace();
    return _namespace;
  }

  /**
   * The namespace of the node itself: the attribute's for an attribute key, the element's for an
   * element key, the namespace of a namespace key.
   */
  public String getNamespace()
  {
    if (_attributeName != null)
      return _attributeName.getNamespace();
    QualifiedName el = getElementQName();
    if (el != null)
      return el.getNamespace();
    return _namespace;
  }

  public String getLocalName()
  {
    if (_attributeName != null)
      return _attributeName.getName();
    QualifiedName el = getElementQName();
    return el == null ? null : el.getName();
  }

  public QualifiedName getElementQName()
  {
    return _elementPath.isEmpty() ? null : _elementPath.get(_elementPath.size() - 1);
  }

  public List getElementQNamePath()
  {
    return _elementPath;
  }

  public QualifiedName getAttributeQName()
  {
    return _attributeName;
  }

  /**
   * The one shared instance equal to this key.
   */
  public XmlKey intern()
  {
    XmlKey existing = _INTERNED.putIfAbsent(this, this);
    return existing == null ? this : existing;
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof XmlKey))
      return false;
    XmlKey k = (XmlKey)o;
    return _nodeType == k._nodeType && Objects.equals(_namespace, k._namespace) &&
           _elementPath.equals(k._elementPath) &&
           Objects.equals(_attributeName, k._attributeName);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(_nodeType, _namespace, _elementPath, _attributeName);
  }

  @Override
  public String toString()
  {
    StringBuilder b = new StringBuilder("XmlKey[");
    if (_nodeType == 0)
      b.append("namespace ").append(_namespace);
    else
    {
      b.append(_elementPath);
      if (_attributeName != null)
        b.append(" @").append(_attributeName);
      if (_elementPath.isEmpty() && _attributeName == null)
        b.append(" type ").append(_nodeType);
    }
    return b.append(']').toString();
  }

  private final short _nodeType;
  private final String _namespace;
  private final List<QualifiedName> _elementPath;
  private final QualifiedName _attributeName;

  private static final ConcurrentHashMap<XmlKey, XmlKey> _INTERNED =
    new ConcurrentHashMap<XmlKey, XmlKey>();
}
