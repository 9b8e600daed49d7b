/*
 * Reports the single scoped JSP variable that a JSF data table element declares in its "var"
 * attribute, typed with the class name that the data table wizard derives from the same element;
 * it never reports unscoped variables.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.util.Collections;
import java.util.List;

import oracle.ide.Context;
import oracle.jdeveloper.webapp.metadata.types.DefaultJspVariable;
import oracle.jdeveloper.webapp.metadata.types.JspVariableGatherer;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators.DataTableWizard;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The JspVariableGatherer implementation that gathers jsp variables from a 
 * JSF datable element. 
 */
public class DataTableJspVariableGatherer extends JspVariableGatherer
{
    @Override
    public List gatherScopedVariables(Context context, Node node)
    {
        // The node is cast without a check, so callers must pass an Element.
        Element dataTableElement = (Element)node;
        String var = dataTableElement.getAttributeNS(null, "var");
        
        // getAttributeNS returns an empty string when "var" is absent, so such a table yields the
        // empty list below.
        if (var.length() != 0)
        {
            String className = DataTableWizard.getDataTableClassName(dataTableElement);
            
            return Collections.singletonList(new DefaultJspVariable(
                var, className, 1, 0));
        }
        
        return Collections.EMPTY_LIST;
    }
    
    @Override
    public List gatherUnscopedVariables(Context context, Node node)
    {
        return Collections.EMPTY_LIST;
    }
}
