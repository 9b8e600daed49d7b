/*
 * Opens an EL expression builder dialog seeded with the current value of an element or attribute,
 * and writes the edited expression back when the dialog closes. Both public apply overloads funnel
 * into the private apply. That method passes either the element itself or the attribute's owner
 * element as the node that validation and rewrites work on. The kinds of EL offered come from the
 * databinding handler registered for the construct's namespace. The closing handler validates
 * non-empty text, then sets or removes the value inside one model transaction. A validation or
 * commit failure shows an error and vetoes the close.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;
import oracle.jdeveloper.el.ELArb;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanel;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanelInvoker;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Transform that opens the EL Editor.
 */
public class InvokeELBuilderTransform extends Transform {

    /**
     * Transform that opens the EL Editor.
     * 
     * @param loc
     */
    public InvokeELBuilderTransform(Localizer loc) {
        // Built on an XML transform adapter with the id "invoke-el-builder" and the given
        // localizer.
        super(new XmlTransformAdapter(), "invoke-el-builder", loc);
    }

    /**
     * For an element, the construct and the owner element are the same node.
     */
    public void apply(XmlTransformContext context, Element construct) throws Exception {
        apply(context, construct, construct);
    }

    /**
     * For an attribute, the owner element is passed so that validation, setAttribute and
     * removeAttribute act on the element that holds it.
     */
    public void apply(XmlTransformContext context, Attr construct) throws Exception {
        apply(context, construct, construct.getOwnerElement());
    }

    /**
     * Apply the transform to the given constrcut. If the construct is an Element then the current element 
     * is the same as the construct, if the construct is an Attribute then the current element is the attribute's
     * owner element.
     * 
     * @param context
     * @param construct
     * @param ownerElement
     */
    private void apply(XmlTransformContext context, Node construct, Element ownerElement) throws Exception {
        
        XmlModel xmlModel = context.getXmlModel();
        XmlMetadataResolver xmlMetadataResolver = xmlModel.getXmlMetadataResolver();
        // This key drives the steps after it: its node type picks how the value is read and
        // written, its namespace picks the databinding handler, and its local name goes into
        // messages and attribute writes.
        XmlKey constructKey = xmlModel.getNodeXmlKey(construct);
        
        final int nodeType = constructKey.getNodeType();

        final String originalNodeValue;
        // An element is read through getTextContent, which joins the text of all its descendants;
        // an attribute or any other node type uses getNodeValue.
        switch(nodeType) {
            case Node.ELEMENT_NODE:
                originalNodeValue = construct.getTextContent();
                break;
            case Node.ATTRIBUTE_NODE:
                originalNodeValue = construct.getNodeValue();
                break;
            default:
                originalNodeValue = construct.getNodeValue();
                break;
        }
        
        // Determine which types of EL the current node supports.
        ELSupportingDatabindingHandler elDatabindingHandler =
            (ELSupportingDatabindingHandler) xmlMetadataResolver.getDatabindingHandler(
                    ImmutableXmlKey.createNamespaceKey(constructKey.getTargetNamespace()));

        // JSP is added before JSF, and the list stays empty when the handler supports neither
        // kind.
        List<ELType> supportedELTypes = new ArrayList<ELType>();
        if (elDatabindingHandler.supportDynamicEL(xmlModel.getContext(), constructKey, construct)) {
            supportedELTypes.add(ELType.JSP);
        }
        if (elDatabindingHandler.supportDeferredEL(xmlModel.getContext(), constructKey, construct)) {
            supportedELTypes.add(ELType.JSF);
        }
        
        ELExpressionBuilderPanel expressionBuilderPanel =
            ELExpressionBuilderPanel.createELExpressionBuilderPanel(context.getIdeContext(),
                                                                    construct,
                                                                    supportedELTypes,
                                                                    false,
                                                                    null);
        expressionBuilderPanel.setExpressionText(originalNodeValue, false);

        ELExpressionBuilderPanelInvoker.DialogClosingEventHandler dialogClosingEventHandler =
        new ELExpressionBuilderPanelInvoker.DialogClosingEventHandler() {
            @Override
            public void handleDialogClosingEvent(JEWTDialog expressionBuilderDialog,
                                                 PropertyChangeEvent propertyChangeEvent) throws PropertyVetoException {
                
                // The text is read when the dialog is closing, so it holds the user's final edit.
                String expressionText = expressionBuilderPanel.getExpressionText(false);

                // Empty text skips validation because, further down, it means removing the element
                // or attribute.
                if (expressionText.length() != 0) {
                    try {
                        // The text is checked against the metadata for this key in the context of
                        // the owner element, and any exception counts as invalid.
                        xmlModel.getXmlMetadataResolver().validateValue(constructKey, ownerElement, expressionText);
                    }
                    catch (Exception e) {

                        String erroMessage = ELArb.format(24, new Object[] { constructKey.getLocalName(), expressionText });

                        MessageDialog.error(expressionBuilderDialog,
                                            erroMessage,
                                            ELArb.getString(25),
                                            null);
                        
                        // Focus goes back to the panel so the user can correct the expression
                        // while the dialog stays up.
                        expressionBuilderPanel.getInitialFocusComponent().requestFocus();

                        // Vetoing the closing event here happens before any transaction starts, so
                        // the model is left unchanged.
                        throw new PropertyVetoException(erroMessage, propertyChangeEvent);
                    }
                }
                

                // The flag turns true only after the commit returns, so the finally block rolls
                // back on any exception thrown before or during the commit.
                boolean transSuccess = false;
                // All of the edits below go into one model transaction, labelled with a localized
                // string.
                xmlModel.startTransaction(ELArb.getString(22));
                try {

                    String localName = constructKey.getLocalName();

                    // There is no default case, so for any other node type an empty transaction is
                    // committed.
                    switch(nodeType) {
                        case Node.ELEMENT_NODE:
                            Element nodeAsElement = (Element) construct;

                            // Empty text removes the element from its parent node, since the
                            // owner is the same element on this path.
                            if (expressionText.length() != 0) {
                                // If the node doesn't yet exist, create it.
                                if(nodeAsElement == null) {
                                    // A missing element is built from the key and inserted inside
                                    // the owner element before its text is set.
                                    nodeAsElement = (Element)DomUtils.createNodeFromKey(xmlModel.getDocument(), constructKey);
                                    xmlModel.insertNode(nodeAsElement, DomPositionFactory.inside(ownerElement), false);
                                }
                                DomUtils.setTextNodeValue(nodeAsElement, expressionText);
                            } else {
                                // Empty text detaches the element from its parent instead of
                                // leaving it empty.
                                nodeAsElement.getParentNode().removeChild(nodeAsElement);
                            }
                            break;
                            
                        case Node.ATTRIBUTE_NODE:
                            if (expressionText.length() != 0) {
                                // The attribute is written by namespace and local name; removal
                                // below goes by the key's qualified name.
                                DomUtils.setAttribute(ownerElement, constructKey.getNamespace(), localName, expressionText);
                            } else {
                                DomUtils.removeAttribute(ownerElement, constructKey.getAttributeQName());
                            }
                            break;
                    }

                    xmlModel.commitTransaction(false);
                    
                    transSuccess = true;
                } catch (XmlCommitException e) {
                    // A commit failure is shown to the user and vetoes the close; the finally
                    // block then rolls back, because the flag is still false.
                    MessageDialog.error(expressionBuilderDialog,
                                        e.getMessage(),
                                        ELArb.getString(23),
                                        null);

                    throw new PropertyVetoException(e.getMessage(), propertyChangeEvent);
                } finally {
                    if (transSuccess == false) {
                        xmlModel.rollbackTransaction();
                    }
                }
            }
        };

        // The second argument is true only when the construct had a non-null value to start from.
        ELExpressionBuilderPanelInvoker.invokeDialog(expressionBuilderPanel, originalNodeValue != null, dialogClosingEventHandler);

    }

}
