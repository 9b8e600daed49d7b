/*
 * Offers the validator ids defined in the project's merged faces configuration (including the
 * reference implementation's) as the choices for a validator tag's id, falling back to the plain
 * string editor's tags outside a JDeveloper XML context or when no validators are configured.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.validator.Validator;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.inspector.propertyeditor.StringPropertyEditor;

public class ValidatorTagValidatorIdPropertyEditor
  extends StringPropertyEditor
{
  public String[] getTags()
  {
    XmlContext xmlContext = getXmlContext();
    if (xmlContext instanceof JDevXmlContext)
    {
      // Return the list of validator ids
      JDevXmlContext jdevXmlContext = (JDevXmlContext)xmlContext;
      jdevXmlContext.getProject();
      Context ideContext = jdevXmlContext.createContext();
      FacesConfig facesConfig =
        FacesConfigManager.getMergedFacesConfigIncludingRI(ideContext);

      // Despite its name, this list holds validators, not converters.
      List converters = facesConfig.getValidators();
      if (!converters.isEmpty())
      {
        // Return the list of non-empty validator-ids
        HashSet converterIds = new HashSet();

        for (Iterator iter = converters.iterator(); iter.hasNext(); )
        {
          Validator validator = (Validator)iter.next();
          String id = validator.getValidatorID();
          if (   (id != null)
              && (id.length() != 0))
          {
            converterIds.add(id);
          }
        }

        // The HashSet keeps each id once even if several validators share it, so the array order
        // follows the set's iteration, not the configuration's.
        return (String[])converterIds.toArray(new String[converterIds.size()]);
      }
    }

    // Reached when the context is not a JDevXmlContext or the validator list is empty.
    return super.getTags();
  }
}
