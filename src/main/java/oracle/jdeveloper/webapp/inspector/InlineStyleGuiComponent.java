package oracle.jdeveloper.webapp.inspector;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * InlineStyleGuiComponent is the inspector GUI component for the CSS style attribute.
 */
public class InlineStyleGuiComponent extends BaseStyleGuiComponent {

  /**
   * Return the XmlKey for the representative property in the XmlCompoundProperty.
   *
   * If getRepresentativePropertyKey() returns null, the mapping is unsuccessful,
   * no representative property key corresponding to the compound property key.
   */
  protected XmlKey getRepresentativePropertyKey(PropertyModel compoundModel) {
    // Without a single target node there is no key to map to, so null is returned and the mapping
    // counts as unsuccessful.
    Node node = getOnlyTargetNode(compoundModel);
    if (node == null) return null;
    String namespace = node.getNamespaceURI();
    XmlKey styleKey =
      ImmutableXmlKey.createAttributeKey(
                  QualifiedName.getQualifiedName(namespace,
                                                 getNodeName(node.getNodeName())), _STYLE);

    /* If the input type is relevant for this property, get the right style */
    if (node.getNodeName().equalsIgnoreCase("input")) {
      NamedNodeMap nodeMap = node.getAttributes();
      Node typeNode = nodeMap != null?nodeMap.getNamedItem("type"):null;
      if (typeNode != null) {
        // The attribute's own name ("type") and its value become part of the qualified name, so
        // each input type can carry its own style metadata.
        String type = typeNode.getNodeName();
        String typeValue = typeNode.getNodeValue();
        XmlKey htmlStyleKey =
          ImmutableXmlKey.createAttributeKey(QualifiedName.getQualifiedName(namespace, getNodeName(node.getNodeName()), null, type, typeValue), _STYLE);
        return htmlStyleKey;
      }
    }

   // Non-input elements, and input elements with no type attribute, fall back to the plain
   // element-level style key.
   return styleKey;
  }

  /**
   * Return the name of the attribute
   */
   protected String getAttributeName() {
      return _STYLE;
   }

  /**
   * Used both as the attribute name reported by getAttributeName and as the local name of every
   * key built here.
   */
  private static final String _STYLE = "style";
}
