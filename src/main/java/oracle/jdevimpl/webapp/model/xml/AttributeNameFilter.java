package oracle.jdevimpl.webapp.model.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * An Implementation of a NodeFilter which will accept any element that
 * contains a non empty string for at least one of the attributes in the
 * list of attributeNames passed into the constructor.
 */
public class AttributeNameFilter implements NodeFilter
{
  private String[] _attrNames; 

   /**
    * traverse the child elements looking for any element which
    * contains a non emplty string for an attribute with the specified
    * attribute name
    * @param attributeName
    */
   public AttributeNameFilter(String attributeName) {
      _attrNames = new String[] {attributeName};
   }
   
   /**
    * The array is kept as passed, not copied, so later changes by the caller to its entries change
    * what this filter accepts.
    */
   public AttributeNameFilter(String[] attributeNames) {
      _attrNames = attributeNames;
   }
   


  /**
   * will accept any element node which has the correct attribute name
   * and value (non empty) string, otherwise the node is skipped
   * @param node the node to be accepted or rejected 
   */
  public short acceptNode(Node node) {
    if (node.getNodeType() == Node.ELEMENT_NODE ) {
      for (int i=0; i < _attrNames.length; i++) {
        // A namespace-less lookup, so a prefixed attribute with a namespace does not match. An
        // absent attribute yields an empty string, which the trim test treats like a blank value.
        String value = ((Element)node).getAttributeNS(null, _attrNames[i]);
        if (value.trim().length() > 0) {
          return NodeFilter.FILTER_ACCEPT;
        }
      }
    }
    // Non-elements and elements without a non-blank value are skipped, so a walker still visits
    // their children.
    return NodeFilter.FILTER_SKIP;
  }
}
