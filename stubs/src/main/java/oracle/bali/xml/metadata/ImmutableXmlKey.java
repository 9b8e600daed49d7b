// Stand-in for the IDE's immutable metadata key and its factory methods.
package oracle.bali.xml.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class ImmutableXmlKey extends XmlKey
{
  protected ImmutableXmlKey(short nodeType, String namespace, List elementPath,
                            QualifiedName attributeName)
  {
    super(nodeType, namespace, elementPath, attributeName);
  }

  public static XmlKey createNamespaceKey(String namespace)
  {
    return new ImmutableXmlKey((short)0, namespace, null, null);
  }

  public static XmlKey createElementKey(String namespace, String localName)
  {
    return createElementKey(QualifiedName.getQualifiedName(namespace, localName));
  }

  public static XmlKey createElementKey(QualifiedName elementName)
  {
    return new ImmutableXmlKey(Node.ELEMENT_NODE, null, Collections.singletonList(elementName), null);
  }

  /**
   * An element key for a path of qualified names, outermost first.
   */
  public static XmlKey createElementKey(List elementPath)
  {
    return new ImmutableXmlKey(Node.ELEMENT_NODE, null, elementPath, null);
  }

  /**
   * A global attribute key (an attribute of no particular element).
   */
  public static XmlKey createAttributeKey(String namespace, String attributeName)
  {
    return new ImmutableXmlKey(Node.ATTRIBUTE_NODE, null, null,
                               QualifiedName.getQualifiedName(namespace, attributeName));
  }

  /**
   * The key of an unqualified attribute of the element.
   */
  public static XmlKey createAttributeKey(QualifiedName elementName, String attributeName)
  {
    return createAttributeKey(elementName, QualifiedName.getQualifiedName(null, attributeName));
  }

  public static XmlKey createAttributeKey(QualifiedName elementName, QualifiedName attributeName)
  {
    return new ImmutableXmlKey(Node.ATTRIBUTE_NODE, null, Collections.singletonList(elementName),
                               attributeName);
  }

  public static XmlKey createAttributeKey(List elementPath, QualifiedName attributeName)
  {
    return new ImmutableXmlKey(Node.ATTRIBUTE_NODE, null, elementPath, attributeName);
  }

  /**
   * An element key whose last element is the variant fixed by an attribute value.
   */
  public static XmlKey createFixedAttributeElementKey(List elementPath, String attributeNamespace,
                                                      String attributeName, String value)
  {
    List<QualifiedName> path = new ArrayList<QualifiedName>();
    for (Object o : elementPath)
      path.add((QualifiedName)o);
    if (!path.isEmpty())
    {
      QualifiedName last = path.remove(path.size() - 1);
      path.add(QualifiedName.getQualifiedName(last.getNamespace(), last.getName(),
                                              attributeNamespace, attributeName, value));
    }
    return new ImmutableXmlKey(Node.ELEMENT_NODE, null, path, null);
  }
}
