package oracle.jdevimpl.webapp.common;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Set;

import javax.swing.AbstractAction;

import oracle.bali.inspector.ActionContext;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.base.inspector.XmlMultiObjectModel;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.util.ContextualActionProvider2;
import oracle.ide.controller.MenuConstants;
import oracle.ide.model.Project;
import oracle.ide.resourcebundle.NodeResourceBundle;
import oracle.ide.resourcebundle.ResourceBundleKey;
import oracle.ide.resourcebundle.ResourceBundleKeyChooser;
import oracle.ide.resourcebundle.ResourceBundleManagerDT;
import oracle.javatools.resourcebundle.ResourceBundleManager;
import oracle.javatools.resourcebundle.ResourceBundleWrapper;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.util.ResourceBundleUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Opens the bundle key chooser and writes the chosen key into an attribute, creating the attribute
 * or its owner element first when they are not in the document.
 */
public class SelectTextResourceAction extends AbstractAction
{
  static final int SHOW_IN_PI           = 1;
  static final int SHOW_IN_CONTEXT_MENU = 2;

  protected final ContextualActionProvider2.Param m_Param;
  static final String ATTRIBUTE_NAME = "ATTRIBUTE_NAME";

  public SelectTextResourceAction(int showType, String attribName, String text, ContextualActionProvider2.Param param)
  {
    super(text);

    m_Param = param;

    if (showType == SHOW_IN_PI)
    {
      // Both branches hide the action in the property inspector and show it in the context menu;
      // only the mnemonic differs.
      putValue(MNEMONIC_KEY,WebappArb.getInteger(89));
      putValue("show-in-pi", false);
      putValue("show-in-context-menu", true);
    }
    else
    {
      putValue("show-in-pi", false);
      putValue("show-in-context-menu", true);
    }

    putValue(ATTRIBUTE_NAME, attribName);
    // Places the action one section before the dynamic context menu section.
    putValue("menu-section-id", MenuConstants.decrement(MenuConstants.SECTION_DYNAMIC_CTXT_MENU));
    putValue("show-in-context-menu-even-when-inline-editing-disabled", true);

  }

  public void actionPerformed(ActionEvent e)
  {
    // Assumes the context is a JDevXmlContext and the owner node, if present, is an Element;
    // otherwise the casts throw.
    JDevXmlContext xmlContext = (JDevXmlContext)m_Param.getContext();
    ActionContext actionCtx = ActionContext.contextFrom(this);
    Element ownerElement        = (Element)m_Param.getOwnerNode();
    XmlKey ownerKey             = m_Param.getOwnerKey();
    Node node                   = m_Param.getNode();
    XmlKey xmlKey               = m_Param.getKey();
    String attribName = (String)getValue(ATTRIBUTE_NAME);
    actionPerformed(xmlContext, actionCtx, ownerElement, ownerKey, node, xmlKey, attribName);
  }

  /**
   * Picks one of five cases from which of node and key exist, then runs the chooser and edit
   * inside one transaction.
   */
  static void actionPerformed(JDevXmlContext xmlContext, ActionContext actionCtx, Element ownerElement, XmlKey ownerKey, Node node, XmlKey xmlKey, String attribName)
  {
    xmlKey.getLocalName();
    int nodeType = xmlKey.getNodeType();

    // Throws ClassCastException if the model's resolver is not a WebAppMetadataResolver.
    WebAppMetadataResolver mdr = (WebAppMetadataResolver)xmlContext.getModel().getXmlMetadataResolver();

    // There are five distinct use cases:
    final int NONE = 0;

    // 1. attribute node already exists in doc
    int USE_ATTRIB = 1;
    String origNodeValue = null;
    Node actNode = null;
    XmlKey actXmlKey = null;
    Element actOwnerNode = null;
    // These nodes are only filled in for use case 5 below:
    XmlKey actOwnerKey = null;
    Node actOwnerParentNode = null;
    XmlKey actOwnerParentKey = null;

    // 2. attribute is physically part of owner element node
    int ATTR_NODE_PHYS = 2;

    // 3. attribute key is known but the attribute node does not exist yet
    int ATTR_MD_GEN = 3;

    // 4. the element exists without the attribute, whose key is found in the element's metadata
    int ATTR_MD_NOT_GEN = 4;

    // 5. owner element was not physically generated and attribute is itself virtual
    int OWNER_ATTR_VIRTUAL = 5;
    int useCase = NONE;

    // See if it possible to determine the attribute node and its key
    if (node != null)
    {
      // We have a node that is physically present in the document
      if (nodeType == Node.ATTRIBUTE_NODE)
      {
        // This is a real attribute node and we do have a key for it.  Nothing for us to create.
        origNodeValue = node.getNodeValue();
        useCase = USE_ATTRIB;
        actNode = node;
        actXmlKey = xmlKey;
        actOwnerNode = ownerElement;
      }
      else if (nodeType == Node.ELEMENT_NODE)
      {
        // This is an element and it requires an attribute node to be created.
        // Because the node exists, the attribute node could be physically part
        // of this node.  In this case we only need to set its value.
        if (node.hasAttributes())
        {
          NamedNodeMap nnm = node.getAttributes();
          actNode = nnm.getNamedItem(attribName);
          actOwnerNode = ownerElement;
          if (actNode != null)
          {
            useCase = ATTR_NODE_PHYS;
            origNodeValue = actNode.getNodeValue();
          }
        }
        // Reached when the element has no attributes or none named attribName.
        if (useCase == 0)
        {
          // The attribute node does not physically exist.  See if we can get an XmlKey for it.
          List keyList = mdr.getAttributeKeys(xmlKey);

          // Without a matching key the use case stays NONE and nothing is done
          for (int i = 0; i < keyList.size(); i++)
          {
            XmlKey key = (XmlKey)keyList.get(i);
            if (key.getLocalName().equals(attribName))
            {
              useCase = ATTR_MD_NOT_GEN;
              actNode = null;
              actXmlKey = key;
              actOwnerNode = (Element)node;
              break;
            }
          }
        }
      }
    }
    else
    {
      if (nodeType == Node.ATTRIBUTE_NODE)
      {
        // We got the attribute key but there is no attribute node so we must be creating it.
        useCase = ATTR_MD_GEN;
        // There is no actual node.
        actNode = null;
        // The key for the attribute exists, so we can create the node without further effort
        actXmlKey = xmlKey;
        actOwnerNode = ownerElement;
      }
      else if (nodeType == Node.ELEMENT_NODE)
      {
        // Can this be a virtual node?  We should have an xmlKey for its owner.
        Set<XmlKey> ownerVirtualMetadata = mdr.getVirtualAttributeKeys(ownerKey);
        if (ownerVirtualMetadata.contains(xmlKey))
        {
          List keyList = mdr.getAttributeKeys(xmlKey);
//          The search for the attribname key helps us in two way: First it is the xmlKey for the
//          attribute and it also tells us if the attribute is supposed to exist in the virtual node
          for (int i = 0; i < keyList.size(); i++)
          {
            XmlKey key = (XmlKey)keyList.get(i);
            // No break, so if several keys share the local name the last one wins.
            if (key.getLocalName().equals(attribName))
            {
              // The virtual node and the attribute are allowed to exist.  This
              // attribute is generated under its owner element, which is virtual.
              useCase = OWNER_ATTR_VIRTUAL;
              // There is no actual node.  We have a key but it is not attached to
              // a document
              actNode = null;
              actXmlKey = key;
              // The owner element does not exist yet.  We have the xmlKey to create the
              // virtual element, which is then inserted under its parent.
              actOwnerNode = null;
              actOwnerKey = xmlKey;
              // This is the parent the new virtual owner element is inserted into.
              actOwnerParentNode = ownerElement;
              // This is the virtual owner parent's xmlKey.
              actOwnerParentKey = ownerKey;
            }
          }
        }
      }
    }
    // Nothing to act on, so no transaction is started.
    if (useCase == NONE)
      return;

    boolean success = false;
    AbstractModel docModel = xmlContext.getActiveAbstractModel();
    // Everything from here commits only if a key is chosen; a cancelled dialog or a thrown
    // exception rolls back in the outer finally.
    docModel.startTransaction(HtmlArb.getString(181));
    try
    {
      // Make sure undo and redo act atomically
      docModel.getBaseModel().getDomModel().markCurrentUndoableEditMergable();

      if (useCase != NONE)
      {
        Project project               = xmlContext.getProject();
        String docBundleId            = xmlContext.getIdeDocument().getBundleId();
        ResourceBundleManagerDT mgr   = (ResourceBundleManagerDT)ResourceBundleManager.getResourceBundleManager();
        // The bundle is held until the inner finally releases it, even when the dialog is
        // cancelled.
        ResourceBundleWrapper rbWrapper             = mgr.getBundle(project, docBundleId, true);

        boolean isXliffRB = ResourceBundleUtils.isXliffResourceBundleUsed(docModel);

        try
        {
          // If the current value already refers to a bundle entry, preselect
          // that entry's value in the chooser dialog.
          String value=null;
          // Only an existing value that is a bundle EL expression yields a preselected value;
          // otherwise the dialog opens with null.
          if ((rbWrapper instanceof NodeResourceBundle) && (origNodeValue != null))
          {
            if (ResourceBundleUtils.isBundleELType1(origNodeValue) || ResourceBundleUtils.isBundleELType2(origNodeValue))
            {
              try
              {
                String extrackedKey = ResourceBundleUtils.extractKeyFromJSFComponent(rbWrapper, isXliffRB, docModel, origNodeValue);
                if (extrackedKey != null)
                {
                  value = (String)rbWrapper.getString(extrackedKey);
                }
              }
              catch (MissingResourceException mrex)
              {
                // we should only be here if no value can be extracted
                // for some reason.
              }
            }
          }

          ResourceBundleKey rbKey = null;
          // Assumes a NodeResourceBundle; any other wrapper type, or null, fails here.
          NodeResourceBundle nodeResBundle = (NodeResourceBundle)rbWrapper;
          rbKey = ResourceBundleKeyChooser.showChooserDialog(project, ResourceBundleUtils.getActiveComponent(xmlContext), nodeResBundle,null,value);
          if (rbKey != null)
          {
            // Where no attribute node exists yet, create one; then set its value
            String varVal = ResourceBundleUtils.checkAddBundleEntryJSFComp(isXliffRB, docModel, rbKey.getBundleId());

            if (useCase == USE_ATTRIB || useCase == ATTR_NODE_PHYS)
            {
              ResourceBundleUtils.setAttributeNodeValue(isXliffRB, actNode, varVal, rbKey.getKey());
          }
            else if (useCase == ATTR_MD_GEN || useCase == ATTR_MD_NOT_GEN)
            {
              // We have an attribute key, but the attribute was not found physically
              // in the owner element.  Create one and set its value
              actNode = DomUtils.createNodeFromKey(docModel.getDocument(), (XmlKey)actXmlKey);
              ResourceBundleUtils.setAttributeNodeValue(isXliffRB, actNode, varVal, rbKey.getKey());
              DomUtils.addAttr(actOwnerNode, (Attr)actNode);
            }
            else if (useCase == OWNER_ATTR_VIRTUAL)
            {
              // we need to create the attribute node for the virtual element
              actNode = DomUtils.createNodeFromKey(docModel.getDocument(), (XmlKey)actXmlKey);
              ResourceBundleUtils.setAttributeNodeValue(isXliffRB, actNode, varVal, rbKey.getKey());
              // Next create the owner node which is virtual and add the attribute node to it.
              actOwnerNode = (Element)DomUtils.createNodeFromKey(docModel.getDocument(), (XmlKey)actOwnerKey);
              DomUtils.addAttr(actOwnerNode, (Attr)actNode);
              // Finally, insert the virtual owner element into its parent.
              DomPosition dp = DomPositionFactory.createInsideOrBeforePosition(actOwnerParentNode);
              // At last, insert the new virtual owner element
              docModel.insertNode(actOwnerNode, dp);
            }

            // notify the PI to repaint in case at least one value has been changed
            if (actionCtx != null &&
                  (actionCtx.propertyModel() instanceof XmlMultiObjectModel))
            {
              ((XmlMultiObjectModel)actionCtx.propertyModel()).notifyObservers();
            }


            // Commit precedes setting success so that a commit failure leaves success false and
            // triggers rollback.
            docModel.commitTransaction();
            success = true;
          }
        }
        finally
        {
          if (rbWrapper != null)
            mgr.releaseBundle(rbWrapper);
        }
      }
    }
    catch (XmlCommitException xce)
    {
      // A failed commit or a missing resource ends the action quietly; the finally rolls back.
      success = false;
      return;
    }
    catch (MissingResourceException mre)
    {
      success = false;
      return;
    }
    finally
    {
      if (!success)
        docModel.rollbackTransaction();
    }
  }
}
