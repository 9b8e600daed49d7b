package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.operation;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.bali.xml.model.datatransfer.operation.AbstractNodeTargetingOperation;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Transfer operation that allows drag and drop of
 * faces message elements from the jsf message tag to the faces ui components.
 * <pre>
 * The dragged message element gets its "for" attribute set to the id
 * of the target component; an id is generated for the target if it has none.
 * 
 * Multiple elements or non-message elements are not allowed as the transferred data.  
 *            
 * 
 */
public class AttachMessageOperation extends AbstractNodeTargetingOperation {

		
  public AttachMessageOperation() {
  }
  
  public float getSuitabilityRank() {
    // Rank higher than the CreateMessageForComponentOperation
    return 0.9f;
  }
  
  public String getDisplayName(AbstractModel model, TransferDataInfo info) {
    return "Attach Message";
  }
  
  public int getSupportedActions() {
    // Link action: the existing message is referenced by id rather than copied or moved.
    return DnDConstants.ACTION_LINK;
  }
  
  protected DataFlavor getRequiredDataFlavor() {
    return XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT;
  }
  
  protected List getApplicableNodesForDataImpl(AbstractModel model, List node_list, TransferDataInfo info) {
    // No transfer with other models.
    AbstractModel sourceModel = XmlTransferUtils.getSourceModel(info);
    // The dragged message must come from the same base model as the target, since applyImpl edits
    // the original source node in place.
    if (sourceModel == null || sourceModel.getBaseModel() != model.getBaseModel()) {
      return Collections.EMPTY_LIST;
    }
    else {

      // Checked before walking the targets so an invalid payload costs no per-node metadata
      // lookups.
      if (!dataContainsFacesMessage(info)){
        return Collections.EMPTY_LIST;
      }

      // create list of neighbours that can get the message attached
      List applicableNodes = null;
      for (int i = 0; i < node_list.size(); i++) {
        Node node = (Node) node_list.get(i);
        if (canAttachMessage(model, node)) {
          // The list is created lazily; with no match the shared empty list is returned, otherwise
          // an unmodifiable copy.
          if (applicableNodes == null) {
            applicableNodes = new ArrayList();
          }
          applicableNodes.add(node);
        }              
      }
      
      return applicableNodes == null ? Collections.EMPTY_LIST 
                                     : Collections.unmodifiableList(applicableNodes); 
    }
  }  
  
  protected boolean dataContainsFacesMessage(TransferDataInfo info){
    return getSourceFacesMessage(info) != null;  
  }
  
  protected Element getSourceFacesMessage(TransferDataInfo info){
    try{
      // Any failure while reading the transferred nodes is treated as no message, so the drop is
      // refused instead of throwing.
      Collection transferedNodes = XmlTransferUtils.getOriginalNodes(info);
      if (transferedNodes == null ||
          transferedNodes.size() != 1){
        return null;
      }
      
      Node transferedNode = (Node)(transferedNodes.iterator().next());
      if (transferedNode.getNodeType() != Node.ELEMENT_NODE){
        return null;
      }
      // Only a single h:message element from the JSF html namespace qualifies; a wrong namespace
      // or another local name rejects the drop.
      if (!"http://java.sun.com/jsf/html".equals(transferedNode.getNamespaceURI()) ||
          !"message".equals(transferedNode.getLocalName())){
        return null;  
      }
      return (Element)transferedNode;
  
    }catch(Exception ex){
      return null;
    } 
  }
  
  protected boolean canAttachMessage(AbstractModel model, Node node){
    // Assumes the base model is a JspXmlModel with a JspMetadataResolver; any other model fails
    // with ClassCastException.
    JspXmlModel jspModel = (JspXmlModel)model.getBaseModel();   
    return ((JspMetadataResolver)jspModel.getMetadataResolver()).isFacesEditableValueHolder(node);
  }  


  protected boolean applyImpl(AbstractModel model, Node node, TransferDataInfo info, TransactionToken tunnel)
                          throws IOException, XmlCommitException {

    Element message = getSourceFacesMessage(info);    
    String transactionName = getDisplayName(model, info);
    
    // start transaction
    model.startTransaction(transactionName);

    // Set only after a successful commit, so any exception from setId, setAttributeNS or the
    // commit leaves it false and the finally block rolls back.
    boolean succeded = false;
    try {               
      
      // set transfer token
      model.getContext().setTransactionToken(tunnel);      
      
      // set id on the ui component if needed and use as messages for attribute
      Element targetUIComponent = (Element)node;      
      // An id that is absent or empty counts as missing; setId generates one and the attribute is
      // read back so "for" always gets a non-empty value.
      String idValue = targetUIComponent.getAttributeNS(null, "id");
      if (idValue == null ||
          "".equals(idValue)){
         JspXmlModel jspModel = (JspXmlModel)model.getBaseModel();
         jspModel.setId(targetUIComponent, true);
         idValue = targetUIComponent.getAttributeNS(null, "id");
      }               
      message.setAttributeNS(null, "for", idValue);

      model.commitTransaction();
      succeded = true;
      return true;
    }
    finally {
      // rollback the transaction at error or if not done
      if (!succeded) {
        model.rollbackTransaction();
      }
    }
  }
}
