/*
 * Builds immutable XmlKey objects for namespaces, elements and attributes from a namespace string
 * plus names or grammar definitions. The overloads that take an ElementDef or AttributeDef reduce
 * it to its name and forward to the string forms, and the unique-id methods return those same
 * keys, so every path ends in an ImmutableXmlKey factory call.
 */
package oracle.jdevimpl.webapp.metadata;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;

public class XmlKeyProvider implements MetadataKeyProvider {
  @Override
  public XmlKey getMetadataNamespaceKey(String namespace) {
    return ImmutableXmlKey.createNamespaceKey(namespace);
  }

  @Override
  public XmlKey getMetadataElementKey(String namespace, ElementDef element) {
    // Only the definition's name is used, and the caller's namespace argument goes into the key.
    return getMetadataElementKey(namespace, element.getName());
  }

  @Override
  public XmlKey getMetadataElementKey(String namespace, String elementName) {
    return ImmutableXmlKey.createElementKey(namespace, elementName);
  }

  @Override
  public XmlKey getMetadataAttributeKey(String namespace, AttributeDef attribute) {
    return getMetadataAttributeKey(namespace, attribute.getName());
  }

  @Override
  public XmlKey getMetadataAttributeKey(String namespace, String attributeName) {
    return ImmutableXmlKey.createAttributeKey(namespace, attributeName);
  }

  @Override
  public XmlKey getMetadataAttributeKey(String namespace, ElementDef element, AttributeDef attribute) {
    return getMetadataAttributeKey(namespace, element.getName(), attribute.getName());
  }

  @Override
  public XmlKey getMetadataAttributeKey(String namespace, String elementName, String attributeName) {
    // The element name is paired with the same namespace to form the owning element's qualified
    // name for the attribute key.
    QualifiedName elementQName =
      QualifiedName.getQualifiedName(namespace, elementName);
    return ImmutableXmlKey.createAttributeKey(elementQName, attributeName);
  }

  @Override
  public Object getUniqueElementId(String namespace, String elementName) {
    // The unique id is the metadata key itself, so ids and keys from this provider are
    // interchangeable.
    return getMetadataElementKey(namespace, elementName);
  }

  @Override
  public Object getUniqueAttributeId(String namespace, String attributeName) {
    return getMetadataAttributeKey(namespace, attributeName);
  }

  @Override
  public Object getUniqueAttributeId(String namespace, String elementName, String attributeName) {
    return getMetadataAttributeKey(namespace, elementName, attributeName);
  }
}
