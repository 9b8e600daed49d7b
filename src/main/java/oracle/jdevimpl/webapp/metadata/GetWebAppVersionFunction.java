/*
 * Metadata function with no arguments that reads the "context" implicit object as a JDevXmlContext
 * and returns the web app version that WebAppUtils reports for that context's project.
 */
package oracle.jdevimpl.webapp.metadata;

import java.util.Map;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataException;
import oracle.bali.xml.metadata.MetadataFunction;
import oracle.jdeveloper.webapp.utils.WebAppUtils;

/**
 * Retrieves the web app version of the project of the current XML context.
 *
 */
public class GetWebAppVersionFunction implements MetadataFunction 
{
	public Object evaluate(Map implicitObjects, Object[] args) throws MetadataException 
    {
        JDevXmlContext context = (JDevXmlContext)implicitObjects.get("context");
		// The cast assumes the "context" entry is a JDevXmlContext, and args is not read.
		return WebAppUtils.getWebAppVersion(context.getProject());
	}

	public Class[] getArgumentTypes() {
		return ZERO_ARGS;
	}

	public Class getReturnType() 
    {
		// Declares Integer as the type of the value evaluate returns.
		return Integer.class;
	}

	public boolean isMacro() 
    {
		return false;
	}

	/**
	 * One shared empty array, since the function takes no arguments.
	 */
	private static final Class[] ZERO_ARGS = new Class[0];
}
