package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import oracle.bali.xml.gui.base.binding.JSFELDatabindingHandler;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.jsp.JSPELDatabindingHandler;

import org.w3c.dom.Node;

/**
 * An <code>ELSupportingDatabindingHandler</code> for use with
 * JSF attributes.
 *
 **/
public class JSFJSPELDatabindingHandler
  extends JSFELDatabindingHandler
  implements ELSupportingDatabindingHandler
{
  /**
   * Checks whether the given attribute supports an dynamic EL expression.
   * JSF doesn't support dynamic EL, therefore this method always returns
   * <code>false</code>.
   * @return always <code>false</code>
   */
  public  boolean supportDynamicEL(XmlContext context,
                                  XmlKey     key,
                                  Node       element) {
    // Dynamic EL is refused for every attribute, whatever the key or element.
    return false;
  }
  
  /**
   * Checks whether the given attribute supports an deferred EL expression.
   * 
   * @param context the XmlContext
   * @param key the XmlKey denoting the attribute
   * @param element the element containing the attribute
   * @return always <code>true</code>
   */
  public  boolean supportDeferredEL(XmlContext context,
                                    XmlKey     key,
                                    Node       element) { 
    // Deferred EL is accepted for every attribute, without looking at the key or element.
    return true;
  }
  
  /**
   * Delegates to the shared JSP implementation and passes in this handler's own expression
   * character, so the markup it writes uses the JSF expression syntax.
   */
  public void setDatabound(XmlContext context,
                           XmlKey     key,
                           Node       element,
                           Node       owningElement,
                           boolean    expressionMode) {
      JSPELDatabindingHandler.setDataboundImpl(context, 
                                               key, 
                                               element,
                                               owningElement, 
                                               expressionMode,
                                               getExpressionChar());
  }
  
  /**
   * Checks whether the given object has databound contents.
   * 
   * @param context the XmlContext
   * @param key the XmlKey denoting the attribute
   * @param element the Element containing the attribute or element to check
   * @param owningElement the node owning the element, or the parent node if 
   *        element is an element, too
   * @param value the object value to check
   * @return false for the binding attribute of a faces UI component and for
   *         method binding attributes, otherwise the superclass result
   */
  public boolean isDatabound(XmlContext context,
                             XmlKey     key,
                             Node       element,
                             Node       owningElement, 
                             Object     value) {
    WebAppMetadataResolver resolver = (WebAppMetadataResolver)
      context.getModel().getXmlMetadataResolver();
    
    //the binding attribute of a faces UI component is never treated as databound
      if (key.getLocalName().equals("binding" ))    {
        boolean isFacesComponentType = false;
        // When the owning element is known it decides the result. The key is only a fallback when
        // there is no owner.
        if (owningElement != null) {
          isFacesComponentType =
            resolver.isFacesUIComponent(owningElement);
        } else {
          isFacesComponentType = resolver.isFacesUIComponent(key);
        }
        
        if (isFacesComponentType) {
          return false;
        }
      }
    
     // attributes of a method binding type are never treated as databindable
    if (resolver.getFacesMethodBinding(key) != null) {
         return false;
    }
    return super.isDatabound(context, key, element, owningElement, value);
   }
}
