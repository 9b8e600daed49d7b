/*
 * Base for HTML wizard pages. It holds the target element and an optional XmlContext. Attribute
 * reads and writes are delegated to the inherited helpers for that element. isValid checks an
 * attribute value against the simple type the model's metadata resolver derives for it, and
 * enforceValidation reports whether such checks apply.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import javax.swing.JComponent;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPage;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class HtmlBaseWebAppWizardPage 
	extends WebAppWizardPage
{
  private Element _mElement;
  private XmlContext _mXmlContext;
  
  /**
   * Leaves the context null. Subclasses built this way must not call getDocument, which
   * dereferences the context.
   */
  public HtmlBaseWebAppWizardPage(JComponent content, Element element, 
                                       String migHeaderText) 
  {
    super(content, migHeaderText);
    _mElement = element;
  }
  
  public HtmlBaseWebAppWizardPage(XmlContext xmlContext, 
                                  JComponent content, Element element, 
                                  String migHeaderText) 
  {
    super(content, migHeaderText);
    _mXmlContext = xmlContext;
    _mElement = element;
  }
  
  protected String getAttributeValue(String attributeName)
  {
    return getAttributeValue(_mElement, attributeName);
  }
  
  protected void setAttributeValue(String attributeName, String value)
  {
    setAttributeValue(_mElement, attributeName, value);
  }
  
  protected Document getDocument()
  {
    return _mXmlContext.getModel().getDocument();
  }
  
  protected Element getElement()
  {
    return _mElement;
  }
  
  protected XmlContext getXmlContext() {
    return _mXmlContext;
  }
  
  /**
   * Returns true without checking when there is no context or the value is null or blank. For
   * example, an attribute set to "   " passes.
   */
  protected boolean isValid(String attrName, String attrValue) {

    // if we don't have the xml context or the attrValue is null or blank, return true
    if(_mXmlContext == null || 
       attrValue == null || 
       attrValue.trim().length() == 0)
      return true;

    XmlMetadataResolver resolver = _mXmlContext.getModel().getXmlMetadataResolver();
    // The attribute key is derived from the element's own key, so the type lookup reflects where
    // the element sits in the grammar.
    XmlKey attrKey = 
      DerivedXmlKey.createAttributeKey(_mXmlContext.getGrammarResolver(), 
                                       resolver.getNodeXmlKey(_mElement), 
                                       attrName);
    
    // The resolver is given the value too. A null type means there is nothing to check, and the
    // value passes.
    SimpleType st = resolver.getModifiedSimpleType(_mElement, attrKey, attrValue);
    if(st != null) {
       try {
         st.validateValue(attrValue);
       }
       catch (GrammarException ex) {
         return false;
       }
    }
    return true;
  }

  // validation is enforced only when databinding isn't supported
  protected boolean enforceValidation() {
   // With no context there is no resolver to ask, so validation defaults to enforced.
   if(_mXmlContext != null)
     return !_mXmlContext.getModel().getXmlMetadataResolver().isDatabindingSupported();
   return true;
  }
}
