/*
 * Offers a context-menu action that opens an EL method expression builder for an attribute or
 * element whose metadata names a faces method binding, then writes the chosen expression back into
 * the XML model. getContextualActions filters the key by node type, by method binding and by the
 * EL kinds that the namespace's databinding handler supports, and hands these to
 * MethodsBindToDataAction. When invoked, the action builds a placeholder Method from the binding's
 * parameter and return types and seeds the panel with the current value. When the dialog closes,
 * it validates the text and applies it in one model transaction, vetoing the close on failure.
 */
package oracle.jdevimpl.webapp.jsp.el;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.ActionContext;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.base.inspector.XmlMultiObjectModel;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.ContextualActionProvider2;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.el.ELArb;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Method;
import oracle.jdeveloper.el.expressionbuilder.ELExpressionBuilderPanelInvoker;
import oracle.jdeveloper.el.expressionbuilder.ELMethodsExpressionBuilderPanel;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Returns at most one action, and the system property named below can switch the provider off.
 */
public class MethodsBindingProvider extends ContextualActionProvider2
{
    public static final String DEBUG_EL_METHOD_PROPERTY_NAME = "jdev.webapp.el.method";
    public static final String DEBUG_EL_METHOD_DEFAULT_PROPERTY = "true";

    public List<? extends Action> getContextualActions(Param param)
    {
      // The property defaults to true, so the action is offered unless the property is set to
      // something other than true; Boolean.valueOf ignores case, so TRUE also enables it.
      String DEBUG_EL_METHOD_PROPERTY = System.getProperty(DEBUG_EL_METHOD_PROPERTY_NAME, DEBUG_EL_METHOD_DEFAULT_PROPERTY);
      boolean DEBUG_EL_METHOD = Boolean.valueOf(DEBUG_EL_METHOD_PROPERTY).booleanValue();

      if (!DEBUG_EL_METHOD) {
          return Collections.emptyList();
      } 

      final XmlContext xmlContext = param.getContext();
      
      // find if the XmlKey refers to a CDATA or content, or to an attribute value
      // make sure the given node is an Element or Attribute; if not return the empty list
      XmlKey key = param.getKey();
      if (key == null ) {
        return Collections.emptyList();
      }          
      // Only attribute and element keys pass; text, CDATA and all other node types yield no
      // action.
      final short nodeType = key.getNodeType();
      if (nodeType != Node.ATTRIBUTE_NODE ) {
          if (nodeType != Node.ELEMENT_NODE ) {
              return Collections.emptyList();
          }          
      }

      XmlMetadataResolver metadataResolver = xmlContext.getModel().getXmlMetadataResolver();

      // A null binding means the key takes no method expression, so nothing is offered.
      MethodBinding methodBinding = getMethodBinding(metadataResolver, key);        
      // support EL expressions in this context?
      if (methodBinding != null) {
          // The handler is looked up by the key's target namespace; a handler that is not EL-aware
          // also yields no action.
          DatabindingHandler databindingHandler = metadataResolver.getDatabindingHandler(ImmutableXmlKey.createNamespaceKey(key.getTargetNamespace()));
          if (databindingHandler instanceof ELSupportingDatabindingHandler) {
              ELSupportingDatabindingHandler elDatabindingHandler = (ELSupportingDatabindingHandler) databindingHandler;
              final List<ELType> supportedELTypes = new ArrayList<ELType>();
              // Dynamic support adds JSP and deferred support adds JSF, so the list holds one or
              // both types, and an empty list yields no action.
              if (elDatabindingHandler.supportDynamicEL(xmlContext, key, param.getNode())) {
                  supportedELTypes.add(ELType.JSP);
              }
              if (elDatabindingHandler.supportDeferredEL(xmlContext, key, param.getNode())) {
                  supportedELTypes.add(ELType.JSF);
              }
              if (!supportedELTypes.isEmpty()) {
                  final boolean editingBodyOfExpression = elDatabindingHandler.isEditingBodyOfExpression(xmlContext, key, param.getNode());
                  return Collections.<Action>singletonList(new MethodsBindToDataAction(supportedELTypes, editingBodyOfExpression, param, methodBinding));
              }
          }
      }
      return Collections.emptyList();
    }
    
    /**
     * Only a WebAppMetadataResolver can supply a faces method binding; any other resolver gives
     * null. Subclasses can override this to use another source.
     */
    protected MethodBinding getMethodBinding(XmlMetadataResolver metadataResolver, XmlKey key)
    {
      MethodBinding methodBinding = null;
      if (metadataResolver instanceof WebAppMetadataResolver) {
        methodBinding = ((WebAppMetadataResolver) metadataResolver).getFacesMethodBinding(key);       
      }
      return methodBinding;
    }    

    /**
     * Shown in the context menu but not in the property inspector; all its state is fixed at
     * construction.
     */
    private final class MethodsBindToDataAction extends AbstractAction
    {
      private static final String _STYLE = "style";
      private static final String _INLINE_STYLE = "inlineStyle";
      /**
       * Column of the property model row that holds the value when the edit goes through the
       * inspector's action context.
       */
      private static final int _VALUE_INDEX = 2;

      public MethodsBindToDataAction(List<ELType> supportedELTypes, boolean editingBodyOfExpression, Param param, MethodBinding methodBinding)
      {
        super(ELArb.getString(32));
        m_SupportedELTypes = supportedELTypes;
        m_EditingBodyOfExpression = editingBodyOfExpression;
        m_Param = param;
        m_MethodBinding = methodBinding;
        putValue(Action.MNEMONIC_KEY, ELArb.getInteger(21));
        putValue("show-in-pi", false);
        putValue("show-in-context-menu", true);
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Requires a JDevXmlContext; any other context type fails this cast.
        final JDevXmlContext xmlContext = (JDevXmlContext) m_Param.getContext();
        final ActionContext actionContext = ActionContext.contextFrom(this);
        final Element ownerElement = (Element) m_Param.getOwnerNode();
        
        // Only column 0 of each parameter row is kept, so a binding with two rows gives a
        // two-element array for the placeholder method.
        String[][] methodBindingParams = m_MethodBinding.getParameters();
        String[] methodParams = new String[methodBindingParams.length];
        for (int i = 0; i < methodBindingParams.length; i++) {
            methodParams[i] = methodBindingParams[i][0];
        } 
        // The placeholder supplies only parameters and return type; its labels, icon and tooltip
        // are null.
        DummyMethod method = new DummyMethod(methodParams, m_MethodBinding.getReturnType());
 
        final ELMethodsExpressionBuilderPanel expressionBuilderPanel =
            ELMethodsExpressionBuilderPanel.createMethodsExpressionBuilderPanel(xmlContext.createContext(), ownerElement, m_SupportedELTypes, method);

        final Node node = m_Param.getNode();
        final XmlKey key = m_Param.getKey();
        final String localName = key.getLocalName();
        final int nodeType = key.getNodeType();
        String initialValue = null;
        // For an existing node, the seed is its attribute value or, for an element, its whole text
        // content.
        if (node != null) {
 
            if (nodeType == Node.ATTRIBUTE_NODE) {
              initialValue = node.getNodeValue();
            }
            else if (nodeType == Node.ELEMENT_NODE) {
              initialValue = node.getTextContent();            
            }  
            else {
                initialValue = node.getNodeValue();
            }                
            
            expressionBuilderPanel.setExpressionText(initialValue, false, true);
        }
        else {
          // With no node, a style or inlineStyle property can still hold a value in the inspector
          // row; only a string starting with #{ or ${ seeds the panel.
          if (node == null && (localName.equals(_INLINE_STYLE) || localName.equals(_STYLE)) && actionContext != null) {
            Object value = actionContext.propertyModel().getValueAt(actionContext.propertyModelRow(), _VALUE_INDEX);
            if (value != null && value instanceof String && (value.toString().startsWith("#{") || value.toString().startsWith("${"))) {
              initialValue = value.toString();
              expressionBuilderPanel.setExpressionText(value.toString(), false, true);
            }       
          
          }        
        }         
        ELExpressionBuilderPanelInvoker.DialogClosingEventHandler dialogClosingEventHandler =
                new ELExpressionBuilderPanelInvoker.DialogClosingEventHandler()
                {
                    // Runs as the dialog closes; throwing PropertyVetoException keeps the dialog
                    // open so the user can correct the text.
                    public void handleDialogClosingEvent(JEWTDialog expressionBuilderDialog, PropertyChangeEvent propertyChangeEvent) throws PropertyVetoException
                    {
                        final XmlModel xmlModel = xmlContext.getModel();
                        String expressionText = expressionBuilderPanel.getExpressionText(false);
                        // Empty text skips validation, and further down it clears the value
                        // instead of setting it.
                        if (expressionText.length() != 0) {
                            try {
                              XmlKey xmlKey = m_Param.getKey();                               
                              Node ownerNode = m_Param.getOwnerNode();
                              // Any exception from validation is shown to the user and focus
                              // returns to the editor; the close is then vetoed before any
                              // transaction starts.
                              xmlModel.getXmlMetadataResolver().validateValue(xmlKey, ownerNode, expressionText);                  
                            } catch (Exception _ex) {
                                final String erroMessage = ELArb.format(24, new Object[] {m_Param.getKey().getLocalName(), expressionText});
                                MessageDialog.error(expressionBuilderDialog, erroMessage, ELArb.getString(25), null);             
                                expressionBuilderPanel.getInitialFocusComponent().requestFocus();
                                throw new PropertyVetoException(erroMessage, propertyChangeEvent);
                            }            
                        }
                        boolean transSuccess = false;
                        // All edits happen inside one transaction. transSuccess stays false until
                        // the commit returns, so the finally block rolls back on any exception,
                        // runtime ones included.
                        xmlModel.startTransaction(ELArb.getString(22));
                        try
                        {
                           XmlKey xmlKey = m_Param.getKey();
                           String localName = xmlKey.getLocalName();             
                           if (nodeType == Node.ATTRIBUTE_NODE) {
                              if (expressionText.length() != 0) {
                                  // Style properties go through the inspector row when an action
                                  // context exists, so the edit passes through the property model
                                  // rather than straight to the DOM attribute.
                                  if (localName != null && (localName.equals(_INLINE_STYLE) || localName.equals(_STYLE)) && actionContext != null) {
                                      actionContext.propertyModel().setValueAt(expressionText, actionContext.propertyModelRow(), _VALUE_INDEX);
                                  } 
                                  else {
                                      DomUtils.setAttribute(ownerElement, xmlKey.getNamespace(), localName, expressionText);
                                  }
                              } else {
                                  if (localName != null && (localName.equals(_INLINE_STYLE) || localName.equals(_STYLE)) && actionContext != null) {
                                      actionContext.propertyModel().setValueAt(null, actionContext.propertyModelRow(), _VALUE_INDEX);
                                  } 
                                  else {
                                      // Clearing an ordinary attribute removes it rather than
                                      // leaving an empty value.
                                      DomUtils.removeAttribute(ownerElement, xmlKey.getAttributeQName());           
                                  }
                              }
                           }                    
                           else if (nodeType == Node.ELEMENT_NODE) {
                               // node was captured from the action's param; for an element key it
                               // is null when the child element does not exist yet.
                               Element nodeAsElement = (Element) node;
                               if (expressionText.length() != 0) {
                                   if (actionContext != null) {
                                       actionContext.propertyModel().setValueAt(expressionText, actionContext.propertyModelRow(), _VALUE_INDEX);
                                   } else {
                                     // A missing child element is created from the key and
                                     // inserted inside the owner before its text is set, e.g. an
                                     // empty owner gains one child holding the expression.
                                     if (nodeAsElement == null) {
                                         nodeAsElement = (Element)DomUtils.createNodeFromKey(xmlModel.getDocument(), key);
                                         xmlModel.insertNode(nodeAsElement, DomPositionFactory.inside(ownerElement), false);
                                     }
                                     DomUtils.setTextNodeValue(nodeAsElement, expressionText);
                                   }
                               } else {
                                   if (actionContext != null) {
                                       actionContext.propertyModel().setValueAt(null, actionContext.propertyModelRow(), _VALUE_INDEX);
                                   } else if (nodeAsElement != null) {
                                     // Clearing removes the child element itself; if it never
                                     // existed, nothing changes.
                                     ownerElement.removeChild(nodeAsElement);
                                   }
                               }
                           }

                           xmlModel.commitTransaction(false);
                           transSuccess = true;
                           // After a successful commit, a multi-object inspector model is told to
                           // notify its observers so the displayed value refreshes.
                           if (actionContext != null && (Object)actionContext.propertyModel() instanceof XmlMultiObjectModel) {
                                   ((XmlMultiObjectModel)(Object)actionContext.propertyModel()).notifyObservers();
                           }            
                        }
                      catch(XmlCommitException _ex)
                       {
                           // A commit failure is shown and vetoes the close; the finally block
                           // then rolls back because transSuccess is still false.
                           MessageDialog.error(expressionBuilderDialog, _ex.getMessage(), ELArb.getString(23), null);
                           throw new PropertyVetoException(_ex.getMessage(), propertyChangeEvent);
                       }
                       finally
                      {
                        if (!transSuccess) {
                            // Roll back the transaction.
                            xmlModel.rollbackTransaction();
                        }
                      } 
                    }
                };
           // The second argument tells the invoker whether an initial value string was obtained
           // above.
           ELExpressionBuilderPanelInvoker.invokeMethodsDialog(expressionBuilderPanel, initialValue != null, dialogClosingEventHandler);
        }

      private final List<ELType> m_SupportedELTypes;
      private final boolean m_EditingBodyOfExpression;
      private final Param m_Param;
      private final MethodBinding m_MethodBinding;
    }    
    
    /**
     * Minimal Method that carries the binding's parameter types and return type for the builder
     * panel; the array is stored as given, not copied.
     */
    private class DummyMethod extends Method {
        private String[] m_Parameters;
        private String m_ReturnType;
        
        public DummyMethod(String[] parameters, String returnType) {
            m_Parameters = parameters;
            m_ReturnType = returnType;
        }
        
        
        public String[] getParameters() {
            return m_Parameters; 
        }
        
        public String getReturnType()  {
            return m_ReturnType;
        }
        public String getShortLabel()  {
            return null;
        }
        
        public String getLongLabel()  {
            return null;
        }
        public Icon getIcon()  {
            return null;
        }
        
        public String getToolTipText()  {
            return null;
        }
        
    }    
    
}
