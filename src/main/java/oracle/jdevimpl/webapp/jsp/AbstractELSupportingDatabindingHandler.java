/*
 * Adds and removes EL data binding on an XML attribute or a simple-typed child element, with
 * subclasses choosing which EL types apply to each node. getSupportedELTypes drives every
 * decision: JSF support selects the '#' marker, otherwise '$' is used, and it also decides
 * isDatabound, supportDynamicEL and supportDeferredEL. setDatabound either appends a dummy
 * expression when binding or strips expressions when unbinding. It then validates the result
 * against the resolver's simple type and writes it back through DomUtils or inserts a new element.
 */
package oracle.jdevimpl.webapp.jsp;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.util.JavaTypeManager;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.jdeveloper.el.ELType;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class AbstractELSupportingDatabindingHandler 
  implements ELSupportingDatabindingHandler {
  
  /**
   * Returns the EL flavors allowed for the node; a list containing JSF makes this handler write
   * '#{' expressions, while JSP alone gives '${'.
   */
  protected abstract List<ELType> getSupportedELTypes(XmlContext context, XmlKey xmlKey, Node node);

  
  public void setDatabound(XmlContext context, XmlKey attrKey, Node attrNode,
                           Node ownerNode, boolean isDatabound) {
    // Only an element can own the value, so any other owner is refused before anything changes.
    if (ownerNode.getNodeType() != Node.ELEMENT_NODE) {
      throw new IllegalArgumentException("owner needs to be an element");
    }

    boolean isAttribute = attrKey.getNodeType() == Node.ATTRIBUTE_NODE;
    boolean isElement = attrKey.getNodeType() == Node.ELEMENT_NODE;

    Element owner = (Element)ownerNode;

    XmlMetadataResolver resolver =
      context.getModel().getXmlMetadataResolver();

    // The current text comes from the attribute value or the element's text; a missing node gives
    // null.
    String value = attrNode != null ? _getValue(attrNode) : null;

    char dollarOrPound;
    Collection elTypes = getSupportedELTypes(context, attrKey, attrNode);
    // JSF takes priority: a node supporting both JSF and JSP is handled with '#'.
    if (elTypes.contains(ELType.JSF)) {
      dollarOrPound = '#';
    } else {
      // default to JSP
      dollarOrPound = '$';
    }

    if (!isDatabound) {
      String startExprChar = dollarOrPound + "{";

      // remove any EL from the value
      int startPos;
      // Each pass handles the first remaining expression start. endPos is the first '}' anywhere
      // in the value, so the loop stops once that brace lies before the next start.
      while ((startPos = value.indexOf(startExprChar)) != -1) {
        int endPos = value.indexOf("}");
        if (endPos == -1 || startPos > endPos)
          break;

        // The +2 skips the two-character marker, for example '${'.
        String expression = value.substring(startPos + 2, endPos);
        expression = expression.trim();

        /* handle the quoted 'dummy' value placed in the el expression
           when databinding */
        if (expression.indexOf('\'') == 0 &&
            expression.lastIndexOf('\'') == expression.length()-1) {
          // remove dummy quotes
          expression =
            expression.substring(1, expression.length()-1);
          // handle 'dummy' char for null string
          if (expression.length() == 1 && expression.charAt(0) == '\0') {
            // A lone '\0' between quotes is the placeholder written when binding, so it counts as
            // an empty expression.
            expression = "";
          }
          expression = expression.trim();
        }

        /* if the expression contained nothing but whitespace,
           i.e. if expression.trim() was "", remove EL expression without
           leaving a whitespace character. */
        boolean expressionRemoved = false;
        // An empty expression preceded by whitespace, and followed by whitespace or the end of the
        // value, is removed together with the preceding space. Example with '$': for "abc
        // ${'\0'}", startPos is 4, endPos is 9 and the expression is "", so the result is "abc".
        if (expression.length() == 0 && startPos > 0) {
          char charBefore = value.charAt(startPos - 1);
          if (Character.isWhitespace(charBefore)) {
            boolean haveCharBefore = true;
            // is it the end of the value or is next char a whitespace?
            if (endPos + 1 >= value.length()) {
              haveCharBefore = true;
            }
            else {
              charBefore = value.charAt(endPos + 1);
              haveCharBefore = Character.isWhitespace(charBefore);
            }

            // whitespace on both sides of the expression
            if (haveCharBefore) {
              value =
                value.substring(0, startPos - 1) +
                value.substring(endPos + 1, value.length());
              expressionRemoved = true;
            }
          }
        }
        // Otherwise the expression's inner text replaces the whole expression, so "${foo}" becomes
        // "foo".
        if (!expressionRemoved) {
          value =
            value.substring(0, startPos) + expression +
            value.substring(endPos + 1, value.length());
        }
      }

      // remove empty, null and 'null' values
      if ("".equals(value) ||
          "null".equals(value) ||
          "'null'".equals(value)) {
        // An empty or null-like result drops the attribute or the child element entirely instead
        // of writing an empty value.
        if (isAttribute) {
          owner.removeAttributeNS(attrKey.getNamespace(), attrKey.getLocalName());
        }
        else if (isElement) {
          owner.removeChild(attrNode);
        }
        return;
      }

      SimpleType type =
        resolver.getModifiedSimpleType(attrNode, attrKey, value);

      // The type is resolved for the new value; a value it rejects aborts with
      // IllegalArgumentException before the DOM is changed.
      try {
        type.validateValue(value);
      } catch (Exception e) {
        String errorMessage =
          "Could not remove databinding on node {0} to value {1}.";
        MessageFormat format =
          new MessageFormat(errorMessage);
        Object[] args = new Object[] { attrKey.getLocalName(), value };
        throw new IllegalArgumentException(format.format(args));
      }

      // set the value without the expression
      if (isAttribute) {
        DomUtils.setAttribute(owner, attrKey.getNamespace(), attrKey.getLocalName(),
                              value);
      } else if (isElement) {
        // With no existing child element, one is created in the key's target namespace and
        // inserted inside the owner; a commit failure on insert is only logged.
        if (attrNode != null) {
          DomUtils.setTextNodeValue(attrNode, value);
        } else {
          Element e =
            owner.getOwnerDocument().createElementNS(attrKey.getTargetNamespace(),
                                                     attrKey.getLocalName());
          DomUtils.setTextNodeValue(e, value);

          DomPosition inside =
            DomPositionFactory.inside(owner);
          try {
            context.getModel().insertNode(e, inside, false);
          } catch (XmlCommitException commitException) {
            context.getLogger().log(Level.SEVERE,
                                    "couldn't insert simple type element",
                                    commitException);
          }
        }
      }
    } else {
      // Binding: the type before the change decides whether the value is a string, which controls
      // the null handling below.
      SimpleType beforeType =
        resolver.getModifiedSimpleType(attrNode, attrKey, value);
      boolean isString = false;
      try {
        Class type = JavaTypeManager.getInstance().getJavaClass(beforeType);
        // A type that JavaTypeManager cannot map, or maps to null, counts as non-string.
        isString = type == null ? false : String.class.isAssignableFrom(type);
      } catch (GrammarException ge) {
        // the type can't be determined, so isString stays false.
      }

      // An empty value falls back to the metadata default; a string type with no default becomes
      // "".
      if (value == null || "".equals(value)) {
        value = _getDefaultValue(context, attrKey);
        if (isString && value == null) {
          value = "";
        }
      }

      // A non-string with no value becomes just the null expression, for example "#{null}". Any
      // other value keeps its text and gets the quoted '\0' placeholder appended, so "abc" becomes
      // "abc#{'\0'}", which the unbinding branch strips again.
      if (isString == false && value == null) {
        value = dollarOrPound + "{null}";
      } else {
        // append a dummy expression to the existing value
        int valueLength = value.length();
        if (valueLength != 0) {
          value = value + dollarOrPound + "{'\0'}";
        } else {
          value = dollarOrPound + "{'\0'}";
        }
      }

      SimpleType type =
        resolver.getModifiedSimpleType(attrNode, attrKey, value);

      // Validation against the type for the bound value throws IllegalArgumentException, naming
      // the node and the value, for bindings the grammar forbids.
      try {
        type.validateValue(value);
      } catch (Exception e) {
        String errorMessage =
          "Could not databind node {0} to value {1}.";
        MessageFormat format =
          new MessageFormat(errorMessage);
        Object[] args = new Object[] { attrKey.getLocalName(), value };
        throw new IllegalArgumentException(format.format(args));
      }

      if (isAttribute) {
        DomUtils.setAttribute(owner, attrKey.getNamespace(), attrKey.getLocalName(),
                              value);
      } else if (isElement) {
        if (attrNode != null) {
          DomUtils.setTextNodeValue(attrNode, value);
        } else {
          Element e =
            owner.getOwnerDocument().createElementNS(attrKey.getTargetNamespace(),
                                                     attrKey.getLocalName());
          DomUtils.setTextNodeValue(e, value);

          DomPosition inside =
            DomPositionFactory.inside(owner);
          try {
            context.getModel().insertNode(e, inside, false);
          } catch (XmlCommitException commitException) {
            context.getLogger().log(Level.SEVERE,
                                    "couldn't insert simple type element",
                                    commitException);
          }
        }
      }
    }
  }
  
  public boolean isDatabound(XmlContext context, XmlKey attrKey, Node attrNode,
                             Node ownerNode, Object valueObject) {
    // Only String values can hold EL; anything else reports unbound.
    if (!(valueObject instanceof String)) {
      return false;
    }
    
    Collection elTypes = getSupportedELTypes(context, attrKey, attrNode);
    
    // if #{ is found assume databound
    if (elTypes.contains(ELType.JSF) &&
        valueObject.toString().indexOf("#{") != -1) {
      return true;
    }
    
    // '${' counts only when JSP is supported, so a JSF-only node is unbound even if its text
    // contains '${'.
    if (elTypes.contains(ELType.JSP) &&
        valueObject.toString().indexOf("${") != -1) {
      return true;
    }

    return false;
  }

  public String getDataboundExpression(XmlContext context, XmlKey attrKey,
                                       Node attrNode, Node ownerNode, List
                                       tokens) {
    assert(false);

    return "";
  }

  public List parseExpression(XmlContext context, XmlKey attrKey,
                              Node attrNode, Node ownerNode,
                              Object valueObject) {
    assert(false);
    return null;
  }
  
  public boolean supportDynamicEL(XmlContext context, XmlKey key, Node node) {
    // Dynamic EL maps to JSP support, and deferred EL, below, maps to JSF support.
    return getSupportedELTypes(context, key, node).contains(ELType.JSP);
  }

  public boolean supportDeferredEL(XmlContext context, XmlKey key, Node node) {
    return getSupportedELTypes(context, key, node).contains(ELType.JSF);
  }
  
  public boolean isEditingBodyOfExpression(XmlContext context, XmlKey attrKey, Node node) {
   return false;
  }
  
  /**
   * Only attribute and element nodes yield a value; for an element this is its text content.
   */
  private String _getValue(Node node) {
    if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
      return node.getNodeValue();
    }
    
    if (node.getNodeType() == Node.ELEMENT_NODE) {
      return DomUtils.getTextNodeValue(node);
    }
    
    return null;
  }
  
  /** 
   * Returns the default value for a specific attribute if it exists.
   *
   * @param context XmlContext of the model.
   * @param attrKey XmlKey of the attribute to get the default value for.
   * @return String with the default value or null if one does not exist.
   */
  private String _getDefaultValue(XmlContext context, XmlKey attrKey) {
    XmlMetadataResolver resolver =
      context.getModel().getXmlMetadataResolver();
    
    return resolver.getDefaultValue(attrKey);
  }
}
