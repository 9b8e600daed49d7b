package oracle.jdevimpl.webapp.jsp;

import java.util.Arrays;
import java.util.Collection;

import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdeveloper.model.JspSourceNode;

/**
 * URL to node transformer for the jsp:include action
 */
public class IncludeActionURLToNodeTransformer extends AbstractIncludeJspURLToNodeTransformer
{
    public IncludeActionURLToNodeTransformer()
    {
        super("include", "page");
    }
    
    /**
     * Method that returns the list of all node types that support the include element
     *
     * @return a list of node types that support the include element
     */
    @Override
    protected Collection getValidIncludeNodeTypes(Class targetFileNodeType)
    {
        Collection validNodeTypes;
        // For a JSP source target, the allowed include node types come from JspConstants rather
        // than from the superclass.
        if (targetFileNodeType != null && JspSourceNode.class.equals(targetFileNodeType))
        {
            Class[] includeFilesClasses = JspConstants.getIncludeNodes();
            validNodeTypes = Arrays.asList(includeFilesClasses);
        }
        else
            validNodeTypes = super.getValidIncludeNodeTypes(targetFileNodeType);
 
        return validNodeTypes;
    }    
}
