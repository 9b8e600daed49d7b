/*
 * Offers, as the tag choices of a string property, the id values of every tiles definition element
 * found by walking the JSP model from the edited node. getTags builds a node visitor, runs
 * JspTreeTraversalUtils.traverse under the model's read lock, and returns the collected ids. When
 * there is no owner node, or no id was found, it returns the superclass tags instead.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.struts.inspector;

import java.util.ArrayList;

import oracle.bali.xml.model.XmlContext;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;
import oracle.jdevimpl.webapp.jsp.JspTreeTraversalUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InsertTagBeanNamePropertyEditor
  extends StringPropertyEditor {
  public InsertTagBeanNamePropertyEditor() {
    super();
  }

  @Override
  public String[] getTags() {    
    Node curNode = getOwnerNode();
    if (curNode != null) {
      // The anonymous processor fills this list during the traversal, so ids keep the order in
      // which nodes are visited and repeated ids are not removed.
      final ArrayList idList = new ArrayList();
      JspTreeTraversalUtils.NodeProcessor nodeProcessor =
          new JspTreeTraversalUtils.NodeProcessor() {
            @Override
            public void processNode(Node traversalNode) {
              if ((traversalNode.getNodeType() == Node.ELEMENT_NODE)) {
                String namespaceUri = traversalNode.getNamespaceURI();
                if (ModelUtil.areEqual(namespaceUri, "http://struts.apache.org/tags-tiles")) {
                  if(traversalNode.getLocalName().equals("definition")) {

                    // We have a tiles:definition node
                    String idVal = ((Element)traversalNode).getAttributeNS(null, "id");
                    // getAttributeNS returns an empty string for a missing attribute, so
                    // definitions without an id are skipped.
                    if (idVal.length() != 0) {
                      idList.add(idVal);
                    }
                  }
                }
              }
            }
          };

      // Tree traverser
      XmlContext xmlContext = getXmlContext();

      xmlContext.getModel().acquireReadLock();
      try {
        JspTreeTraversalUtils.traverse(curNode.getOwnerDocument(),
            curNode, true, xmlContext, nodeProcessor);
      } finally {
        // The lock is released in finally so a failing traversal does not leave the model
        // read-locked.
        xmlContext.getModel().releaseReadLock();
      }
      // An empty result falls through to super.getTags() rather than returning a zero-length
      // array.
      if (!idList.isEmpty()) {
        return (String[])idList.toArray(new String[idList.size()]);
      }
    }
    return super.getTags();
  }
}
