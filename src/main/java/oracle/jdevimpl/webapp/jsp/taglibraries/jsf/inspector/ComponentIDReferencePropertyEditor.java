package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Class ComponentIDReferencePropertyEditor is a PropertyEditor that is
 * used for properties that refer to UIComponent Ids.  It provides a list
 * of the ids of the other faces components in the document as possible values.
 */
public class ComponentIDReferencePropertyEditor extends StringPropertyEditor
                                                implements AttributeValueItemProvider 
{
  /**
   * Return the list of possible values for the property.
   * @return The ids of the other faces components in the document
   */
  public List getAttributeValueItems() 
  {  
    // The owner node is skipped during the walk, so a component never offers its own id.
    Node componentNode = getOwnerNode();
    Document document = componentNode.getOwnerDocument();
    XmlModel model = getXmlContext().getModel();
    
    //there could be multiple id attributes for the same id value,
    //in that case we will return the unique set of values.
    HashSet attributeValueItems = new HashSet();
    
    // The whole walk holds the model's read lock, and the finally block releases it even if
    // traversal throws.
    model.acquireReadLock();
    try 
    {
      WebAppMetadataResolver resolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();
      TreeTraversal treeTraversal = model.getTreeTraversal();
      // The walk starts after the document element, so the root itself is never checked for an id.
      Node curNode = treeTraversal.getNextNode(document.getDocumentElement());
      while (curNode != null) 
      {
        // Only elements are checked, and the owner element is left out.
        if ((curNode.getNodeType() == Node.ELEMENT_NODE) && (curNode != componentNode)) 
        {
          Element element = (Element)curNode;
          //only concerned with shortcircuiting the other componenets that are not of the same namespace
          if (resolver.isFacesNamespace(element.getNamespaceURI())) 
          {
            if (resolver.isFacesUIComponent(element)) 
            {
              String id = element.getAttributeNS(null, "id");
              // An element without an id gives an empty string here and is not offered.
              if(id.length() != 0)
              {
                DefaultAttributeValueItem item = new DefaultAttributeValueItem(id);
                attributeValueItems.add(item);
              }
            }
          }
        }
        
        curNode = treeTraversal.getNextNode(curNode);
      }
    }
    finally 
    {
      model.releaseReadLock();
    }

    //return a List so that items can be accessed by index
    return new ArrayList(attributeValueItems);
  }

  /**
   * Specifies whether this ListPaneProvider returns custom components for
   * rendering the {@link oracle.bali.xml.util.AttributeValueItem} values for the property that is being edited
   * - if so, it will be called for custom components to use in rendering 
   * the {@link oracle.bali.xml.util.AttributeValueItem} values. 
   * @return True if this ListPaneProvider provides custom components for
   * rendering the {@link oracle.bali.xml.util.AttributeValueItem} values for the property that is being edited
   * - if false it will not be called.
   */
  public boolean hasCustomRenderer() 
  {
    return false;
  }

  /**
   * Answers a component which will be used to render the specified value 
   * item in a list - if ListPaneProvider.addsDefaultRenderer returns true, 
   * it can still return different renderers for different values using this
   * method.
   * @param attributeValueItem The {@link oracle.bali.xml.util.AttributeValueItem} which needs to be rendered - if 
   * ListPaneProvider.hasCustomRenderer returns false, this method will not be
   * called - otherwise it will be called
   * for the values in the list of possible values, and must return a component
   * which can render this box.
   * @return The rendering component - null if this item cannot be rendered
   * by any of the components that this ListPaneProvider provides in the 
   * method.
   */
  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem attributeValueItem)  
  {
    return null;
  }
}
