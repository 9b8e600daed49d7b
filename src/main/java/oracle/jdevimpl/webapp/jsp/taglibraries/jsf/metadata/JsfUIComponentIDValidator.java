package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collection;

import oracle.bali.xml.util.ContextualPropertyChangeEvent;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Validates that a UIComponent id is unique within its naming container.
 */
public class JsfUIComponentIDValidator implements VetoableChangeListener
{
  /**
   * Vetoes an id change when another Faces component in the same naming container already uses the
   * new id; each unmet precondition returns silently and allows the change.
   */
  public void vetoableChange(PropertyChangeEvent evt)
    throws PropertyVetoException
  {
    if (!((Object)evt instanceof ContextualPropertyChangeEvent))
      return;
    
    ContextualPropertyChangeEvent cntxtEvent = (ContextualPropertyChangeEvent)(Object)evt;

    // 1. Get new id.
    Object newValue = cntxtEvent.getNewValue();
    // A null or non-string new value is never vetoed.
    if (!(newValue instanceof String))
      return;
    String newId = (String)newValue;

    // 2. Get the dom Element which id changes.
    Object src = cntxtEvent.getSource();    
    if (!(src instanceof Element))
      return;
    Element ownerElement = (Element)src;
    
    // 3. get MetadataResolver
    if (!(cntxtEvent.getContext().getModel().getXmlMetadataResolver() instanceof JspMetadataResolver))
      return;
    JspMetadataResolver mdResolver = (JspMetadataResolver)cntxtEvent.getContext().getModel().getXmlMetadataResolver();
    
    // 4. Get naming container
    Node namingContainer = XmlDomUtils.findNamingContainer(mdResolver, ownerElement);
    // Without an enclosing naming container there is no scope to check uniqueness against.
    if (namingContainer == null)
      return; // it is ok not to be inside of a naming container.

    // 5. Get ids of sibling tags within the naming container.
    Collection<String> ids = XmlDomUtils.collectFacesIds(mdResolver, namingContainer, ownerElement);

    // 6. Check uniqueness of the new Id.
    if (ids.contains(newId))
    {
      // The veto carries the original event and a localized message containing the rejected id.
      throw new PropertyVetoException(JsfArb
          .format(101, newId), evt);
    }
  }
}
