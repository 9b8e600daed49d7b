package oracle.jdevimpl.webapp.jsp;

import java.text.MessageFormat;
import java.util.logging.Level;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.util.JavaTypeManager;
import oracle.bali.xml.gui.base.binding.ELDatabindingHandler;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A databinding handler for JSP content that supports dynamic EL only and
 * adds or removes EL expressions in attribute values and tag bodies.
 */
public class JSPELDatabindingHandler
  extends ELDatabindingHandler
  implements ELSupportingDatabindingHandler
{

// ------------------------ INTERFACE METHODS ------------------------

// --------------------- Interface ELSupportingDatabindingHandler ---------------------

  /**
   * {@inheritDoc}
   */
  public boolean supportDynamicEL(final XmlContext xmlContext, final XmlKey xmlKey, final Node node)
  {
    return true;
  }

  /**
   * Deferred EL is not supported.
   */
  public boolean supportDeferredEL(final XmlContext xmlContext, final XmlKey xmlKey, final Node node)
  {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  public boolean isEditingBodyOfExpression(final XmlContext xmlContext,
                                           final XmlKey xmlKey, final Node node)
  {
    if (NamespaceManager.getInstance().isELExpression(xmlKey.getNamespace(), xmlKey.getLocalName()))
    {
      return true;
    }
    return false;
  }

// --------------------- Interface DatabindingHandler ---------------------

  /**
   * {@inheritDoc}
   */
  public void setDatabound(final XmlContext xmlContext,
                           final XmlKey xmlKey,
                           final Node node,
                           final Node owner,
                           final boolean isDatabound)
  {
    JSPELDatabindingHandler.setDataboundImpl(xmlContext, xmlKey, node, owner, isDatabound, getExpressionChar());
  }

// ------------------------ STATIC METHODS ------------------------
  /**
   * Removes, or adds databindings to attribute or tag bodies. This is shared
   * between all JSP tags, but called from the overriden setDatabound(). It is
   * static so that similar databinding handlers can reuse the code.
   */
  public static void setDataboundImpl(final XmlContext xmlContext,
                           final XmlKey xmlKey, final Node node,
                           final Node owner, final boolean isDatabound, char expressionChar)
  {
    // Checking the owner type first means the Element cast below cannot fail.
    if (owner.getNodeType() != Node.ELEMENT_NODE)
    {
      throw new IllegalArgumentException("owner needs to be an element");
    }
    final boolean isAttribute = xmlKey.getNodeType() == Node.ATTRIBUTE_NODE;
    final boolean isElement = xmlKey.getNodeType() == Node.ELEMENT_NODE;

    final Element ownerElement = (Element)owner;
    final XmlMetadataResolver resolver = xmlContext.getModel().getXmlMetadataResolver();
    // s is null when there is no node; the removal branch below dereferences s, so removing a
    // binding requires a node.
    String s = (node != null) ? _getValue(node) : null;
    if (!isDatabound)
    {
      // ----------------------------------------------------------------------
      // REMOVE DATABINDING
      // -----------------------------------------------------------------------

      // Replace each EL expression in the value with its content (unquoted
      // if it is a quoted literal), keeping the text around it.

      final String EL_START = expressionChar + "{";
      while (true)
      {
        // While we have possible EL expressions inside
        int elStart = s.indexOf(EL_START);
        if (elStart == -1)
        {
          // No start char, done
          break;
        }
        // This finds the first "}" anywhere in the string, not the one after elStart. A "}" before
        // the first expression therefore stops the loop, leaving the rest unchanged.
        int elEnd = s.indexOf("}");
        if (elEnd == -1 || elStart > elEnd)
        {
          // no end brack, or it's out of order, can't do anything
          break;
        }
        // Adding 2 skips the expression character and the "{".
        String el = s.substring(elStart + 2, elEnd);
        el = el.trim();
        if ((el.indexOf('\'') == 0) &&
            (el.lastIndexOf('\'') == el.length() - 1))
        {
          // Quoted literal: extract the value inside the quotes
          el = el.substring(1, el.length() - 1);
          // A quoted literal holding only '\0' is the placeholder written when a binding is added;
          // it turns back into an empty value here.
          if (el.length() == 1 && el.charAt(0) == '\0')
          {
            // The '\0' marker added when databinding stands for an empty value
            el = "";
          }
          el = el.trim();
        }

        // If empty and is only whitespace, remove whitespace surrounding
        // the expression for cleaner replacement, if not whitespace-only
        // then replace as normal
        boolean replacedWhitespaceOnly = false;
        // When an expression becomes empty and has whitespace before it and whitespace or the end
        // of text after it, the preceding space is dropped as well. For example, "a ${''} b"
        // becomes "a b", not "a  b".
        if ("".equals(el) && elStart > 0)
        {
          char c = s.charAt(elStart - 1);
          if (Character.isWhitespace(c))
          {
            boolean atEndOrNextCharIsWhite;
            if (elEnd + 1 >= s.length())
            {
              atEndOrNextCharIsWhite = true;
            }
            else
            {
              c = s.charAt(elEnd + 1);
              atEndOrNextCharIsWhite = Character.isWhitespace(c);
            }
            if (atEndOrNextCharIsWhite)
            {
              // Drop the expression together with the whitespace before it
              s = s.substring(0, elStart - 1) + s.substring(elEnd + 1, s.length());
              replacedWhitespaceOnly = true;
            }
          }
        }
        if (!replacedWhitespaceOnly)
        {
          s = s.substring(0, elStart) + el + s.substring(elEnd + 1, s.length());
        }
      }

      // "", "null" and "'null'" all mean no value, so the attribute or element is removed instead
      // of being set.
      if (("".equals(s)) || ("null".equals(s)) || ("'null'".equals(s)))
      {
        // An empty or explicit null value removes the attribute or element
        if (isAttribute)
        {
          ownerElement.removeAttributeNS(xmlKey.getNamespace(), xmlKey.getLocalName());
        }
        else
        {
          if (isElement)
          {
            ownerElement.removeChild(node);
          }
        }
      }
      else
      {
        // Something is left over, validate it and populate as normal
        final SimpleType modType = resolver.getModifiedSimpleType(node, xmlKey, s);
        try
        {
          // A leftover value that the type rejects causes an IllegalArgumentException before the
          // DOM is changed.
          modType.validateValue(s);
        }
        catch (Exception e)
        {
          throw new IllegalArgumentException(MessageFormat.format("Could not remove databinding on node {0} to value {1}.", xmlKey.getLocalName(), s));
        }

        if (isAttribute)
        {
          DomUtils.setAttribute(ownerElement, xmlKey.getNamespace(), xmlKey.getLocalName(), s);
        }
        else
        {
          if (isElement)
          {
            if (node != null)
            {
              DomUtils.setTextNodeValue(node, s);
            }
            else
            {
              // If there is no element yet, one is created in the key's target namespace and
              // inserted inside the owner. An insert failure is logged, not thrown.
              Element e = ownerElement.getOwnerDocument().createElementNS(xmlKey.getTargetNamespace(), xmlKey.getLocalName());
              DomUtils.setTextNodeValue(e, s);
              final DomPosition p = DomPositionFactory.inside(ownerElement);
              try
              {
                xmlContext.getModel().insertNode(e, p, false);
              }
              catch (XmlCommitException xce)
              {
                xmlContext.getLogger().log(Level.SEVERE, "couldn't insert simple type element", xce);
              }
            }
          }
        }
      }
    }
    else
    {
      // ----------------------------------------------------------------------
      // ADD DATABINDING
      // -----------------------------------------------------------------------

      // Start from the current or default value and append an EL expression
      // to it, or use #{null} for non-string types without a value

      boolean isStringType;
      {
        // Check whether the current type maps to a Java String
        SimpleType st = resolver.getModifiedSimpleType(node, xmlKey, s);
        boolean originalTypeIsString = false;
        try
        {
          final Class c = JavaTypeManager.getInstance().getJavaClass(st);
          // The value counts as a string type only when its Java class is String or a subtype; an
          // unknown type counts as non-string.
          originalTypeIsString = (c == null) ? false : String.class.isAssignableFrom(c);
        }
        catch (GrammarException ge)
        {
          // type unknown, treat it as not a string
          originalTypeIsString = false;
        }
        isStringType = originalTypeIsString;
      }

      if (s == null || "".equals(s))
      {
        // An empty or missing value starts from the metadata default. For string types a missing
        // default becomes "", so the result is an EL expression and not #{null}.
        s = _getDefaultValue(xmlContext, xmlKey);
        if (isStringType && s == null)
        {
          // Set the default value to empty string instead of 'null'
          s = "";
        }
      }
      // A non-string type with no value becomes "#{null}" (using the handler's expression
      // character); otherwise the '\0' placeholder expression is appended. For example, "abc"
      // becomes "abc#{'\0'}".
      if (!isStringType && s == null)
      {
        s = expressionChar + "{null}";
      }
      else
      {
        int sLength = s.length();
        if (sLength != 0)
        {
          // we already have content, append the '\0' marker expression
          s += expressionChar + "{'\0'}";
        }
        else
        {
          // There is no existing content, use the marker expression alone
          s = expressionChar + "{'\0'}";
        }
      }
      final SimpleType modType = resolver.getModifiedSimpleType(node, xmlKey, s);
      try
      {
        // The combined value is validated before anything is written, so a rejected binding leaves
        // the DOM unchanged.
        modType.validateValue(s);
      }
      catch (Exception e)
      {
        throw new IllegalArgumentException(MessageFormat.format(
          "Could not databind node {0} to value {1}.", xmlKey.getLocalName(), s));
      }

      if (isAttribute)
      {
        DomUtils.setAttribute(ownerElement, xmlKey.getNamespace(), xmlKey.getLocalName(), s);
      }
      else
      {
        if (isElement)
        {
          if (node != null)
          {
            DomUtils.setTextNodeValue(node, s);
          }
          else
          {
            Element e = ownerElement.getOwnerDocument().createElementNS(xmlKey.getTargetNamespace(), xmlKey.getLocalName());
            DomUtils.setTextNodeValue(e, s);
            final DomPosition p = DomPositionFactory.inside(ownerElement);
            try
            {
              xmlContext.getModel().insertNode(e, p, false);
            }
            catch (XmlCommitException xce)
            {
              xmlContext.getLogger().log(Level.SEVERE, "couldn't insert simple type element", xce);
            }
          }
        }
      }
    }
  }

  /**
   * Returns an attribute's value or an element's text. For any other node type it returns null.
   */
  private static String _getValue(final Node n)
  {
    String v = null;

    if (n.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      v = n.getNodeValue();
    }
    else
    {
      if (n.getNodeType() == Node.ELEMENT_NODE)
      {
        v = DomUtils.getTextNodeValue(n);
      }
    }
    return v;
  }

  private static String _getDefaultValue(final XmlContext xmlContext,
                                         final XmlKey attrKey)
  {
    final XmlModel model = xmlContext.getModel();
    final XmlMetadataResolver resolver = model.getXmlMetadataResolver();
    final String value = resolver.getDefaultValue(attrKey);
    return value;
  }
}
