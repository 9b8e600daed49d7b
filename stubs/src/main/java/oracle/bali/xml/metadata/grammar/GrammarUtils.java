// Stand-in for the IDE's lookups of grammar components by metadata key.
package oracle.bali.xml.metadata.grammar;

import java.util.List;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.XmlKey;

/**
 * In this stub, lookups return null for a null resolver or key and for node types other than
 * namespace, element and attribute; an element path is walked from a global element, following
 * references and switching to a fixed-attribute variant when a path name carries an attribute.
 */
public final class GrammarUtils
{
  private GrammarUtils()
  {
  }

  /**
   * The grammar of a namespace key, the element definition of an element key (found along its
   * path from a global element), or the attribute definition of an attribute key.
   */
  public static GrammarComponent getGrammarComponent(GrammarResolver resolver, XmlKey key)
  {
    if (resolver == null || key == null)
      return null;
    switch (key.getNodeType())
    {
      case 0:
        return resolver.getGrammarForNamespace(key.getTargetNamespace());
      case 1:
        return getElementDef(resolver, key);
      case 2:
        return getAttributeDef(resolver, key);
      default:
        return null;
    }
  }

  public static ElementDef getElementDef(GrammarResolver resolver, XmlKey key)
  {
    if (resolver == null || key == null)
      return null;
    return _element(resolver, key.getElementQNamePath());
  }

  public static AttributeDef getAttributeDef(GrammarResolver resolver, XmlKey key)
  {
    if (resolver == null || key == null || key.getAttributeQName() == null)
      return null;
    QualifiedName attr = key.getAttributeQName();
    List path = key.getElementQNamePath();
    if (path == null || path.isEmpty())
    {
      Grammar g = resolver.getGrammarForNamespace(attr.getNamespace());
      return g == null ? null : g.getAttributeDefByName(attr.getName());
    }
    ElementDef el = _element(resolver, path);
    return el == null ? null : el.getAttributeDefByName(attr);
  }

  private static ElementDef _element(GrammarResolver resolver, List path)
  {
    if (path == null || path.isEmpty())
      return null;
    ElementDef current = null;
    for (int i = 0; i < path.size(); i++)
    {
      QualifiedName name = (QualifiedName)path.get(i);
      QualifiedName plain = QualifiedName.getQualifiedName(name.getNamespace(), name.getName());
      ElementDef next;
      if (current == null)
      {
        Grammar g = resolver.getGrammarForNamespace(name.getNamespace());
        next = g == null ? null : g.getElementDefByName(name.getName());
      }
      else
        next = current.getElementDefByName(plain);
      if (next == null)
        return null;
      if (next.isReference() && next.getReferencedElementDef() != null)
        next = next.getReferencedElementDef();
      if (name.getAttributeName() != null)
      {
        QualifiedName fixed = QualifiedName.getQualifiedName(name.getAttributeNamespace(),
                                                             name.getAttributeName());
        FixedAttributeElementDef variant =
          resolver.getFixedAttributeElementDef(null, next, fixed, name.getAttributeValue());
        if (variant != null)
          next = variant;
      }
      current = next;
    }
    return current;
  }
}
