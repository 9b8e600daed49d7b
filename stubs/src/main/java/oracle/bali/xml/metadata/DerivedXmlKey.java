// Stand-in for the IDE's keys derived from grammar definitions: a global element is keyed by its
// own name, a local element by its parent's path plus its name.
package oracle.bali.xml.metadata;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;

import org.w3c.dom.Node;

public class DerivedXmlKey extends ImmutableXmlKey
{
  private DerivedXmlKey(short nodeType, List elementPath, QualifiedName attributeName)
  {
    super(nodeType, null, elementPath, attributeName);
  }

  public static XmlKey createElementKey(GrammarResolver resolver, XmlKey parentKey,
                                        ElementDef elementDef)
  {
    ElementDef def = elementDef;
    if (def.isReference() && def.getReferencedElementDef() != null)
      def = def.getReferencedElementDef();
    QualifiedName name = def.getQualifiedName();
    List<QualifiedName> path = new ArrayList<QualifiedName>();
    if (!_isGlobal(resolver, def) && parentKey != null && parentKey.getNodeType() == Node.ELEMENT_NODE)
    {
      for (Object o : parentKey.getElementQNamePath())
        path.add((QualifiedName)o);
    }
    path.add(name);
    return new DerivedXmlKey(Node.ELEMENT_NODE, path, null);
  }

  /**
   * An element key for the path of qualified names: below the parent key's path unless the path
   * starts at a global element of its grammar.
   */
  public static XmlKey createElementKey(GrammarResolver resolver, XmlKey parentKey, List path)
  {
    List<QualifiedName> full = new ArrayList<QualifiedName>();
    boolean global = false;
    if (!path.isEmpty() && resolver != null)
    {
      QualifiedName first = (QualifiedName)path.get(0);
      Grammar g = resolver.getGrammarForNamespace(first.getNamespace());
      global = g != null && g.getElementDefByName(first.getName()) != null;
    }
    if (!global && parentKey != null && parentKey.getNodeType() == Node.ELEMENT_NODE)
    {
      for (Object o : parentKey.getElementQNamePath())
        full.add((QualifiedName)o);
    }
    for (Object o : path)
      full.add((QualifiedName)o);
    return new DerivedXmlKey(Node.ELEMENT_NODE, full, null);
  }

  /**
   * The key of the child element of that name: keyed by its own name when it is a global element
   * of its grammar, else below the parent's path.
   */
  public static XmlKey createElementKey(GrammarResolver resolver, XmlKey parentKey,
                                        QualifiedName elementName)
  {
    return createElementKey(resolver, parentKey, java.util.Collections.singletonList(elementName));
  }

  public static XmlKey createAttributeKey(GrammarResolver resolver, XmlKey elementKey,
                                          QualifiedName attributeName)
  {
    List path = elementKey == null ? null : elementKey.getElementQNamePath();
    return new DerivedXmlKey(Node.ATTRIBUTE_NODE, path, attributeName);
  }

  /**
   * The key of the unqualified attribute of the element the element key names.
   */
  public static XmlKey createAttributeKey(GrammarResolver resolver, XmlKey elementKey,
                                          String attributeName)
  {
    List path = elementKey == null ? null : elementKey.getElementQNamePath();
    return new DerivedXmlKey(Node.ATTRIBUTE_NODE, path, QualifiedName.getQualifiedName(null, attributeName));
  }

  private static boolean _isGlobal(GrammarResolver resolver, ElementDef def)
  {
    if (resolver == null)
      return true;
    Grammar g = resolver.getGrammarForNamespace(def.getTargetNamespace());
    if (g == null)
      return true;
    return g.getElementDefByName(def.getName()) == def;
  }
}
