package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;

/**
 * Class AutoBindingActionMethodBindingPropertyEditor is a PropertyEditor that is used 
 * for action properties of components that are of type MethodBinding.
 * In addition to the method binding values it offers the possible
 * action outcomes as acceptable values.
 * @see PropertyEditor
 */
public class AutoBindingActionMethodBindingPropertyEditor
  extends AbstractAutoBindingMethodBindingPropertyEditor
{
  /**
   * Adds the navigation outcomes to the list, so action attributes can take a literal outcome as
   * well as a method.
   */
  protected List getAdditionalAttributeValueItems() 
  {
    return FacesUtils.getPossibleActionOutcomeAttributeValueItems((JDevXmlContext)getXmlContext());
  }
}
