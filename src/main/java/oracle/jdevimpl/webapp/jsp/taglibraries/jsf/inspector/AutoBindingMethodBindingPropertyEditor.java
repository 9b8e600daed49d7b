package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.Collections;
import java.util.List;

/**
 * Class AutoBindingMethodBindingPropertyEditor is a PropertyEditor that is
 * used for properties of components that are of type MethodBinding that
 * can either be bound by selecting an existing method, or can
 * participate in the auto-binding feature.  It adds no values of its own
 * to the list of possible values.
 */
public class AutoBindingMethodBindingPropertyEditor
  extends AbstractAutoBindingMethodBindingPropertyEditor
{ 
  
  /**
   * No extra list values beyond those the abstract editor supplies.
   */
  protected List getAdditionalAttributeValueItems() 
  {
    // A shared immutable list, so callers must not add to it.
    return Collections.EMPTY_LIST;
  }
}
