/*
 * Converts HTML attribute values to and from binding expressions. setDatabound either wraps the
 * current value, or the grammar default, through HTMLAttributeSpecialCaseUtils, or unwraps it.
 * Before wrapping, it makes sure the JSTL core namespace is declared in the page. In both
 * directions it validates the result against the attribute's simple type before writing it onto
 * the owner element. isDatabound, getDataboundExpression and parseExpression test, build and split
 * dotted expressions that start with the character from getExpressionChar.
 */
package oracle.jdevimpl.webapp.html;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.util.JavaTypeManager;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.jdevimpl.webapp.jsp.JspPrefixFixer;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;
import oracle.jdevimpl.webapp.jsp.el.HTMLAttributeSpecialCaseUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implementation of the DatabindingHandler for HTML attributes.
 */
public class HtmlDatabindingHandler implements DatabindingHandler{
    
    
    /**
     * Sets or clears the binding of one attribute. The key must be an attribute key and the owner
     * must be an element, otherwise IllegalArgumentException is thrown. node may be null when the
     * attribute is absent, in which case the value starts as null. A validation failure throws
     * IllegalArgumentException before anything is written to the element.
     */
    public void  setDatabound(XmlContext context ,
                              XmlKey key ,
                              Node node ,
                              Node owner ,
                              boolean dataBound){
        
        if(key.getNodeType() != Node.ATTRIBUTE_NODE){
            throw new IllegalArgumentException("can only databind attribute nodes");
        }
        
        if(owner.getNodeType() != Node.ELEMENT_NODE){
            throw new IllegalArgumentException("owner needs to be an element");
        }
        
        Element ownerElement = (Element)owner;
        Attr attr = (Attr)node;
        XmlMetadataResolver resolver = context.getModel().getXmlMetadataResolver();
        
       
        String value = attr != null ? attr.getValue() :  null;
        
        if(dataBound){
            // The type is resolved against the plain value, so the string check reflects the
            // attribute's own Java type. A GrammarException leaves isString false.
            SimpleType beforeType = resolver.getModifiedSimpleType(attr , key, value);
            boolean isString = false;
            try{
                Class c = JavaTypeManager.getInstance().getJavaClass(beforeType);
                isString = c == null ? false : String.class.isAssignableFrom(c);
            }catch(GrammarException ge){
                //ignore
            }
            
            // An absent or empty value falls back to the grammar default. A string attribute with
            // no default uses the empty string.
            if(value == null || "".equals(value)){
                value = _getDefaultValue(context, key);
                if(isString && value  == null){
                    value = "";
                }
            }
               
            // A non-string attribute with no value or default becomes {null}. A string attribute
            // with none becomes the quoted empty string ''. Any non-empty value, such as 10,
            // passes through unchanged.
            value = !isString && value == null ? "{null}" : value.length() != 0 ? value : "'" + value + "'";
            
            XmlModel model = context.getModel();
            Document document = model.getDocument();
            String jstlCoreNamespace = XmlDomUtils.getJstlCoreNamespace(document, "http://java.sun.com/jstl/core");
            // The model must be a JspXmlModel here; any other model fails this cast with a
            // ClassCastException.
            JspPrefixFixer jspPrefixFixer = ((JspXmlModel)context.getModel()).getJspPrefixFixer();
            HashMap namespaceToPrefixMap = new HashMap();
            HashSet usedPrefixSet = new HashSet();
            // Existing prefix declarations are gathered first, so the JSTL core namespace is only
            // added when no prefix is bound to it yet. addNamespace receives the same collected
            // map and prefix set.
            jspPrefixFixer.gatherPrefixData(document.getDocumentElement(), namespaceToPrefixMap,usedPrefixSet);
            if (!namespaceToPrefixMap.containsKey(jstlCoreNamespace)) {
              jspPrefixFixer.addNamespace(jstlCoreNamespace, document, null, namespaceToPrefixMap, usedPrefixSet);
            }
            value = HTMLAttributeSpecialCaseUtils.wrapExpression(value);
            // The type is resolved again using the wrapped value, because that is the text that
            // gets validated and written.
            SimpleType type = resolver.getModifiedSimpleType(attr , key, value);
            
              try {
                type.validateValue(value);
              } catch (Exception e) {
                String text = "Could not databind attribute {0} to value {1}.";
                MessageFormat format = new MessageFormat(text);
                Object[] args = {key.getLocalName(), value};
                throw new IllegalArgumentException(format.format(args));
              }
            
            DomUtils.setAttribute(ownerElement, key.getNamespace(), key.getLocalName(), value);
            
        }else{
            // remove the databinding expression from the attribute value;
            // an empty or null value removes the attribute altogether
            value = HTMLAttributeSpecialCaseUtils.unwrapExpression(value);
            // Whitespace around the unwrapped text is dropped before choosing between writing and
            // removing the attribute.
            value = value.trim();
            // Besides empty text, the quoted forms 'null' and '' also remove the attribute.
            // Anything else is validated and written as a plain literal.
            if(!"".equals(value) && !("'null'".equals(value) | "''".equals(value))){
                SimpleType type = resolver.getModifiedSimpleType(attr , key, value);
                
                try{
                    type.validateValue(value);
                }catch(Exception e){
                    String text = "Could not remove databinding on attribute "+
                    "{0} to value {1}.";
                    MessageFormat format = new MessageFormat(text);
                    Object[] args = {key.getLocalName(), value};
                    throw new IllegalArgumentException(format.format(args));
                }
                DomUtils.setAttribute(ownerElement, key.getNamespace(), key.getLocalName(), value);
            }else{
                ownerElement.removeAttributeNS(key.getNamespace(), key.getLocalName());
            }
                    
        }
    }
    
    
    /**
     * Only String values can count as bound; the result depends solely on whether the utility
     * recognises the text as an expression. The context, key and nodes are not consulted.
     */
    public boolean isDatabound(XmlContext context , 
                               XmlKey key ,
                               Node node ,
                               Node owner ,
                               Object value){
        
        if(!(value instanceof String)){
            return false;
        }
        return HTMLAttributeSpecialCaseUtils.isExpression(value.toString());
    }
    
    
    public String getDataboundExpression(XmlContext context ,
                               XmlKey key ,
                               Node node ,
                               Node owner , 
                               List list){
                               
        // Joins the path segments with dots inside an expression. For [emp, name] the buffer grows
        // to ${emp.name. and the trailing dot is then overwritten with the closing brace, giving
        // ${emp.name}.
        String identifier =  getExpressionChar()+"{";
        StringBuffer expression = new StringBuffer();
        expression.append(identifier);
        for(Iterator i = list.iterator(); i.hasNext();){
            expression.append(i.next());
            expression.append('.');
        }
        expression.setCharAt(expression.length()-1, '}');
        return expression.toString();   
    }
    
    public List parseExpression(XmlContext context , 
                               XmlKey key ,
                               Node node ,
                               Node owner ,
                               Object value){
        // Reverses getDataboundExpression. ${emp.name} loses its leading expression character and
        // its {. A } is removed only when the first } is also the last character. The rest is
        // split on dots into [emp, name]. Each marker is stripped only at its expected position,
        // so plain text such as emp.name parses to the same list. The result is a fixed-size list
        // backed by the split array.
        String v = value.toString();
        char c = getExpressionChar();
        if(v.indexOf(c) == 0){
            v = v.substring(1);
        }
        c = '{';
        if(v.indexOf(c) == 0){
            v = v.substring(1);
        }
        c = '}';
        if(v.indexOf(c) == v.length()-1){
            v = v.substring(0,v.length()-1);
        }
    
        String[] split = v.split("\\.");            
        return Arrays.asList(split);        
    }
    
    
   
  /**
   * Prefix character used both when building and when parsing expressions; subclasses can override
   * it to change both at once.
   */
  protected char getExpressionChar(){
        return '$';
  }
  
  
  private static final char _CHAR = '$'; 
  
  /**
   * Returns the default value of the attribute definition, or null if there is none.
   */ 
  private String _getDefaultValue(XmlContext context, XmlKey attrKey){
      
      String defaultValue = null;
      XmlMetadataResolver r = context.getModel().getXmlMetadataResolver();
      
      // Only an AttributeDef carries a default; any other component kind, or no component, yields
      // null.
      GrammarComponent attrDef = r.getGrammarComponent(attrKey);
      if(attrDef instanceof AttributeDef){
          defaultValue = ((AttributeDef)attrDef).getDefaultValue();
      }
      return defaultValue;
  }
  
}
