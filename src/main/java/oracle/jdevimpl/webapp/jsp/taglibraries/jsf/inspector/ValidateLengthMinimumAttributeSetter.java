package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.text.MessageFormat;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.AttributeSetter;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Setter for minimum attribute on the validateLength tag.  If the new
 * minimum is 1, then this setter will check for a "required" attribute
 * on the enclosing UI component's tag, and offer to set its value to true.
 */
public class ValidateLengthMinimumAttributeSetter
implements AttributeSetter
{
  // Attribute indicating whether a UI component may have no value
  private static final String REQUIRED_ATTRIBUTE_NAME = "required";

  /**
   * Always writes the new minimum and always returns true; the only side effect beyond that is the
   * optional prompt about required.
   */
  public boolean setAttribute(XmlContext       context,
                              XmlKey           key,
                              Attr             attr,
                              Node             owner,
                              Object           value
                             )
  {
    final Element ownerElement = (Element)owner;

    QualifiedName attrQName = key.getAttributeQName();

    String tempOldValue = DomUtils.getAttributeNS(ownerElement,
                                                  attrQName.getNamespace(),
                                                  attrQName.getName());

    if (tempOldValue == null) tempOldValue = "";

    final String oldValue = tempOldValue;

    // A null value is written as an empty attribute, not removed.
    final String newValue = value != null ?
                            (String)value : "";

    // Return without change if old doesn't differ from new
    if (newValue.equals(oldValue))
      return true;

    // Make the attribute edit directly
    DomUtils.setAttribute(ownerElement,
                          attrQName.getNamespace(),
                          attrQName.getName(),
                          newValue);

    // An empty minimum triggers no check on required.
    if (newValue.length() == 0)
      return true;

    // Non-numeric values are treated as 0
    int newValueAsInt = 0;
    try
    {
      // A non-numeric value such as an EL expression parses as 0, so it never triggers the prompt.
      newValueAsInt = Integer.parseInt(newValue);
    }
    catch (NumberFormatException e)
    {
    }

    // Check for minimum value of 1
    if (newValueAsInt == 1)
    {
      JDevXmlContext jdevXmlContext = (JDevXmlContext)context;

      XmlModel              topModel = jdevXmlContext.getModel();
      WebAppMetadataResolver resolver = (WebAppMetadataResolver)
        topModel.getXmlMetadataResolver();

      // See if component in Faces namespace is enclosing us
      Element componentOwner = null;
      Node parentNode = ownerElement.getParentNode();
      // Walks up to the nearest enclosing faces UI component; if none is found, nothing further is
      // done.
      while (parentNode != null)
      {
        String namespace = parentNode.getNamespaceURI();

        if (   (namespace != null)
            && resolver.isFacesNamespace(namespace)
            && resolver.isFacesUIComponent(parentNode))
        {
          componentOwner = (Element)parentNode;
          break;
        }

        parentNode = parentNode.getParentNode();
      }

      if (componentOwner == null)
        // No UIComponent in Faces namespace is enclosing us - do nothing
        return true;

      // See if our owner supports the 'required' attribute
      GrammarComponent grammarComponent =
        resolver.getGrammarComponent(componentOwner);

      if (!(grammarComponent instanceof ElementDef))
        return true;

      if (   ((ElementDef)grammarComponent)
               .getAttributeDefByName(null, REQUIRED_ATTRIBUTE_NAME)
             == null)
        // E.g., this is an h:form
        return true;

      // Get its 'required' attribute value
      // TODO: How do we interpret EL values?
      boolean requiredIsSet = false;
      String requiredValue =
        componentOwner.getAttributeNS(null, REQUIRED_ATTRIBUTE_NAME);

      // Boolean.valueOf accepts "true" in any case; any other text, including an EL expression,
      // counts as not set.
      if (   (requiredValue.length() != 0)
          && Boolean.valueOf(requiredValue))
      {
        // Required is set OK
        requiredIsSet = true;
      }

      if (!requiredIsSet)
      {
        // Alert the user that we're going to set the value of
        // required from default/false to true, and see if that
        // is ok with them.
        String requiredYesMessage =
          MessageFormat.format(JsfArb.getString(121),
                               componentOwner.getLocalName());

        // The user can decline, and the minimum stays set anyway.
        if (MessageDialog.confirm(Ide.getMainWindow(),
                                  requiredYesMessage,
                                  JsfArb.getString(122),
                                  null))
        {
          // Written in the null namespace, the same one used to read it.
          componentOwner.setAttributeNS(null,
                                        REQUIRED_ATTRIBUTE_NAME,
                                        Boolean.TRUE.toString());
        }
      }
    }

    return true;
  }
}
