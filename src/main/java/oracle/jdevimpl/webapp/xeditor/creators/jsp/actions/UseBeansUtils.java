package oracle.jdevimpl.webapp.xeditor.creators.jsp.actions;

import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Static helpers for finding useBean declarations in a JSP document.
 */
public final class UseBeansUtils
{
  /**
   * Gather the names and types of all the JSP "useBean" tags preceding a 
   * given insert position in the Model document.
   * 
   * @return  A HashMap mapping bean names to their type (or class) names.
   */
  public static Map gatherBeans(XmlModel model, Node topNode, DomPosition insertPosition)
  {
    // The read lock is held for the whole walk and released in finally, even if the traversal
    // throws.
    model.acquireReadLock();

    try {

      Document document = topNode.getOwnerDocument();

      // If there is no insert position, stop the gathering process at the
      // top node; otherwise, stop it at the stop node for the insert position
      Node stopNode;
        
      // With no insert position the walk stops at topNode itself; otherwise it stops at the node
      // XmlDomUtils derives from the position.
      if (insertPosition == null) 
        stopNode = topNode;
      else
        stopNode = XmlDomUtils.getStopNode(model, insertPosition);
    
      // A later useBean with the same id overwrites an earlier one, so the last declaration before
      // the stop node wins.
      HashMap beanNameToTypeMap = new HashMap();

      // The walk starts at the document element, so beans anywhere earlier in document order are
      // found, not only ancestors or siblings.
      gatherBeans(document.getDocumentElement(), stopNode, beanNameToTypeMap);

      return beanNameToTypeMap;
    }
    finally {
      model.releaseReadLock();
    }
  }
  
  /**
   * Depth-first walk in document order over currentTreeNode, its following siblings and their
   * descendants; returns true once stopNode has been visited, so every caller unwinds immediately.
   */
  private static boolean gatherBeans(Node currentTreeNode, Node stopNode, HashMap beanNameToTypeMap)
  {
    for (Node theChild = currentTreeNode;
         theChild != null;
         theChild = theChild.getNextSibling()) {
        
      if (theChild.getNodeType()   == Node.ELEMENT_NODE) {
          
        String localName = theChild.getLocalName();
                    
        // The local name is null for nodes created without namespace support, so such nodes are
        // never matched.
        if (localName != null && 
            localName.equals("useBean") && 
            NamespaceManager.getInstance().isJspCoreSyntax(theChild.getNamespaceURI())) {
              
          Element useBeanElement = (Element)theChild;
          String name = useBeanElement.getAttributeNS(null, "id");
              
          // A useBean with an empty or missing id is skipped, since it names no bean.
          if (name != null && name.length() != 0) {
                  
            String type = useBeanElement.getAttributeNS(null, "type");
                
            // If the type attribute is missing or empty, use the class 
            // attribute
            if (type == null || type.length() == 0)
              type = useBeanElement.getAttributeNS(null, "class");
                  
            // The stored type may be an empty string when neither type nor class is set.
            beanNameToTypeMap.put(name, type);
          }
        }
      }
            
      // The stop node's own useBean, if any, is recorded before stopping; its children are not
      // visited.
      if ((theChild == stopNode) ||
          (gatherBeans(theChild.getFirstChild(), stopNode, beanNameToTypeMap) == true))
        return true;
    }

    return false;
  }
    
  /**
   * Not instantiable; only static methods are offered.
   */
  private UseBeansUtils()
  {
  }
}
