package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.operation;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.io.IOException;
import java.util.Collections;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.bali.xml.model.datatransfer.operation.AbstractPositionTargetingOperation;
import oracle.bali.xml.share.TransactionToken;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Transfer operation that allows drag and drop of
 * a faces message element next to a faces ui component,
 * creating the message for that component.
 * <pre>
 * All EditableValueHolder UIComponents 
 * can accept the message element:
 * 
 * <h:inputText id="targetComponent"
 *                   value="inputValue"/>
 * 
 * <h:message for="targetComponent"/>
 * 
 * The value attribute can be defined, but is not set by D&D.
 * An id is generated for the targetComponent if it isnt defined. 
 * 
 *            
 * 
 */
public class CreateMessageForComponentOperation extends AbstractPositionTargetingOperation 
{
  // the remebered component name
  private String m_ComponentName;
  
  
  public CreateMessageForComponentOperation() {
  }
    
  public float getSuitabilityRank() {
    // Rank lower than the AttachMessageOperation
    return TransferUtils.lowerRank(0.9f);
  }
  
  public String getDisplayName(AbstractModel model, TransferDataInfo info) { 
    return m_ComponentName == null ? JsfArb.getString(149)
                                  : JsfArb.getString(150) + " " + m_ComponentName;
  }

  
  public int getSupportedActions() {
    return DnDConstants.ACTION_COPY_OR_MOVE;
  }
  

  protected DataFlavor getRequiredDataFlavor() {
    return XmlTransferUtils.FLAVOR_XMLKEY;
  }
  
  
  /**
   * we accept only message elements
   */
  protected boolean isValidData(AbstractModel model, TransferDataInfo info, Object data) {
    if (data instanceof XmlKey){
      XmlKey key = (XmlKey)data;      
      if (key != null &&
          key.getNodeType() == Node.ELEMENT_NODE &&
          "http://java.sun.com/jsf/html".equals(key.getTargetNamespace()) &&
          "message".equals(key.getLocalName())){
        return true;
      }
    }
    return false;
  }  
  
  protected boolean isValidPosition(AbstractModel model, DomPosition pos, TransferDataInfo info, Object data) {    
    // accept only components that can have a message attached
    if(pos != null && canAttachMessage(model, pos.getTargetNode())) {   
      if (pos.isInside()){
        pos = DomPositionFactory.after(pos.getTargetNode());
      }
      if (model.getXmlMetadataResolver().isValidInsertion(pos, Collections.singletonList(data))){
        // remember the name of the component (at least temporary)
        m_ComponentName = model.getXmlMetadataResolver().getShortDisplayName(pos.getTargetNode()); 
        return true;
      }
    }
    return false;
  }      
    
  
  protected boolean canAttachMessage(AbstractModel model, Node node){
    JspXmlModel jspModel = (JspXmlModel)model.getBaseModel();   
    return ((JspMetadataResolver)jspModel.getMetadataResolver()).isFacesEditableValueHolder(node);
  }  
  

  public boolean apply(AbstractModel model, DomPosition pos, TransferDataInfo info, 
                                TransactionToken tunnel) throws IOException, XmlCommitException {  

    // The display name is read before the remembered component name is cleared, so the transaction
    // is labeled with the component.
    String transactionName = getDisplayName(model, info);
    // forget the remeberd name
    m_ComponentName = null;

    // start transaction
    model.startTransaction(transactionName);

    boolean succeded = false;
    try {        
      // set transfer token
      model.getContext().setTransactionToken(tunnel);  

      // set id on the ui component if needed and use as messages for attribute

      XmlKey messageKey = (XmlKey)info.getData(FetchMode.STANDARD, false);
      Element targetUIComponent = (Element)pos.getTargetNode(); 
      // The message goes next to the component, where isValidPosition checked it, not inside it.
      if (pos.isInside()){
        pos = DomPositionFactory.after(targetUIComponent);
      }
      String idValue = targetUIComponent.getAttributeNS(null, "id");
      // An absent or empty id is generated first so the new message's for attribute points at a
      // real id.
      if (idValue == null ||
          "".equals(idValue)){
         JspXmlModel jspModel = (JspXmlModel)model.getBaseModel();
         jspModel.setId(targetUIComponent, true);
         idValue = targetUIComponent.getAttributeNS(null, "id");
      }            
      // The transferred element path is reused with a fixed for attribute, producing an h:message
      // bound to the component.
      XmlKey fixedIDMessageKey = 
          ImmutableXmlKey.createFixedAttributeElementKey(messageKey.getElementQNamePath(), //from the transfer
                                                  null, // no namespace
                                                  "for",
                                                  idValue);
      Node node = model.insertXmlKey(fixedIDMessageKey, pos);  
      model.commitTransaction();
      // A null inserted node leaves succeded false, so the finally block rolls back after the
      // commit although true is returned.
      succeded = node != null;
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
