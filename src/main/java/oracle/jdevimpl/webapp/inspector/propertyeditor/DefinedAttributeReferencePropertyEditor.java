/*
 * Suggests values for a string property from attributes on earlier elements of the same document.
 * getAttributeValueItems walks the model's tree under a read lock, starting after the document
 * element and stopping at the owner node. For each element whose metadata key matches one of the
 * subclass's keys, it reads the subclass's attribute and wraps the value through
 * getAttributeValueItem.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class DefinedAttributeReferencePropertyEditor
extends StringPropertyEditor implements AttributeValueItemProvider {
  public final List getAttributeValueItems() {
    Node ownerNode = getOwnerNode();
    Object[] definedNodeMetadataKeys = getDefinedNodeMetadataKeys();
    ArrayList adorners = new ArrayList();
    HashSet valueSet = new HashSet();
    Document document = ownerNode.getOwnerDocument();
    XmlModel xmlModel = getXmlContext().getModel();
    // The release sits in finally, so a failure during the walk still unlocks the model.
    xmlModel.acquireReadLock();
    try {
      TreeTraversal treeTraversal = xmlModel.getTreeTraversal();
      Node node = treeTraversal.getNextNode(document.getDocumentElement()); // Skip XML document element
      // Only elements before the owner node in traversal order are considered; if the owner node
      // is never met, the walk runs to the end of the tree.
      while (node != null && node != ownerNode) {
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          Element element = (Element)node;
          Object metadataKey = xmlModel.getNodeXmlKey(element);
          for (int i = 0; i < definedNodeMetadataKeys.length; i++) {
            if (metadataKey.equals(definedNodeMetadataKeys[i])) {
              String value = element.getAttributeNS(null, getDefinedNodeAttributeName());
              // Empty values are skipped and repeats are kept once in first-seen order, so ids a,
              // b, a give items a, b.
              if (value.length() != 0 && !valueSet.contains(value)) {
                valueSet.add(value);
                adorners.add(getAttributeValueItem(value));
              }
            }
          }
        }
        node = treeTraversal.getNextNode(node);
      }
    }
    finally {
      xmlModel.releaseReadLock();
    }
    return adorners;
  }

  public boolean hasCustomRenderer() {
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer( AttributeValueItem adornerItem ) {
    return null;
  }

  ///////////////////////////////////////////////////////////////////////////

  protected abstract Object[] getDefinedNodeMetadataKeys();
  protected abstract String getDefinedNodeAttributeName();
  protected abstract AttributeValueItem getAttributeValueItem( String attributeValue );
}
