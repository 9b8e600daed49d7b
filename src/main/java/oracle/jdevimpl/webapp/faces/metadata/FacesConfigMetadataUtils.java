package oracle.jdevimpl.webapp.faces.metadata;

import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.FacesConfigExtension;
import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.faces.model.property.Property;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Lookups of faces-config metadata for the tags and attributes of Faces JSP pages.
 */
public final class FacesConfigMetadataUtils
{
  /**
   * @param facesConfig the (merged) faces-config.
   * @param mapper maps the attribute's tag to its component type.
   * @param attributeKey the key of an attribute of a Faces tag.
   * @return the property of the tag's component that the attribute sets, or null when the key is
   *         no attribute of a Faces component tag or the component declares no such property.
   */
  public static Property getProperty(FacesConfig facesConfig, FacesJspTagMapper mapper,
                                     XmlKey attributeKey)
  {
    // Only attribute keys qualify; element and other keys give null.
    if (facesConfig == null || mapper == null || attributeKey == null ||
        attributeKey.getNodeType() != Node.ATTRIBUTE_NODE)
    {
      return null;
    }
    QualifiedName elementName = attributeKey.getElementQName();
    if (elementName == null)
    {
      return null;
    }
    // The mapper is asked about the tag alone, through a key made from the element's qualified
    // name.
    XmlKey elementKey = ImmutableXmlKey.createElementKey(elementName);
    String componentType = mapper.getComponentType(elementKey);
    if (componentType == null)
    {
      return null;
    }
    Component component = facesConfig.getComponentByType(componentType);
    // The property is found by the attribute's local name, so any prefix on the attribute is
    // ignored.
    return component == null ? null : component.getPropertyByName(attributeKey.getLocalName());
  }

  /**
   * @return the values an attribute setting the property can take when they are a fixed set
   *         ("true" and "false" for a boolean property), null otherwise.
   */
  public static String[] getAttributeValues(Property property)
  {
    if (property == null)
    {
      return null;
    }
    String propertyClass = property.getPropertyClass();
    // Only the primitive and wrapper boolean classes give a fixed set; every other class gives
    // null.
    if ("boolean".equals(propertyClass) || "java.lang.Boolean".equals(propertyClass))
    {
      return new String[] { "true", "false" };
    }
    return null;
  }

  /**
   * The faces-config model of the host keeps no extension data (property-extension) on a
   * property, so no metadata element can be found on one.
   *
   * @return null.
   */
  public static String findMetadataValue(Property property, String elementName)
  {
    // Always null, whatever the arguments.
    return null;
  }

  /**
   * @param extensions faces-config extensions (FacesConfigExtension entries, or the DOM elements
   *        of *-extension elements).
   * @param namespace the namespace of the metadata element (null for none).
   * @param elementName the local name of the metadata element.
   * @return the trimmed text of the first element of that name found in the extensions (depth
   *         first, in order), or null.
   */
  public static String findMetadataValue(List extensions, String namespace, String elementName)
  {
    if (extensions == null || elementName == null)
    {
      return null;
    }
    for (Object extension : extensions)
    {
      // A FacesConfigExtension is unwrapped and other entries are used as they are; content that
      // is not a DOM node is skipped.
      Object content = extension instanceof FacesConfigExtension ?
        ((FacesConfigExtension)extension).getExtension() : extension;
      if (content instanceof Node)
      {
        Element found = findElement((Node)content, namespace, elementName);
        if (found != null)
        {
          String text = found.getTextContent();
          // The first match ends the search even when its text is blank, giving an empty string
          // rather than a value from a later extension.
          return text == null ? null : text.trim();
        }
      }
    }
    return null;
  }

  private static Element findElement(Node node, String namespace, String elementName)
  {
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      // A node made without namespace support has no local name, so its node name, prefix
      // included, is compared instead.
      String localName = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
      String nodeNamespace = node.getNamespaceURI();
      // A null namespace matches only elements in no namespace.
      if (elementName.equals(localName) &&
          (namespace == null ? nodeNamespace == null : namespace.equals(nodeNamespace)))
      {
        // The node itself is tested before its children: a pre-order, depth-first search whose
        // recursion is as deep as the tree.
        return (Element)node;
      }
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
    {
      Element found = findElement(child, namespace, elementName);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  private FacesConfigMetadataUtils()
  {
  }
}
