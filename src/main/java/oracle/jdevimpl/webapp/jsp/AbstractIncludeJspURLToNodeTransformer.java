/*
 * Turns the URL of an includable JSP fragment into a JSP include element whose tag name and
 * reference attribute are set by the subclass constructor. canTransform decides eligibility: after
 * the base check it refuses the model's own URL. It then accepts only node classes that
 * getValidIncludeNodeTypes lists for the class of the IDE document being edited. potentialKey and
 * transform both build the element in the document's JSP namespace under the read lock. transform
 * then stores the project-relative path in the reference attribute.
 */
package oracle.jdevimpl.webapp.jsp;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformer;
import oracle.jdevimpl.webapp.jsp.tag.JspTagFragmentSourceNode;
import oracle.jdevimpl.webapp.jsp.tag.JspTagSourceNode;
import oracle.jdevimpl.webapp.jsp.tag.JspTagXSourceNode;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Transforms an include Jsp Url instance into a DOM node.
 */
public abstract class AbstractIncludeJspURLToNodeTransformer extends URLToNodeTransformer
{
    /**
     * Tag name for the include element.
     */
    private final String tagName;

    /**
     * Name of the attribute that holds the included file reference.
     */
    private final String refAttrName;


    /**
     * Constructs an Include Jsp Url transformer instance
     */
    AbstractIncludeJspURLToNodeTransformer(String includeTagName,
                                           String refAttrName)
    {
        // Both values are fixed per instance and read by potentialKey and transform.
        tagName = includeTagName;
        this.refAttrName = refAttrName;
    }

    @Override
    public boolean canTransform(URL url, 
                                Class classType, 
                                AbstractModel model,
                                DomPosition position)
    {
        if (!canTransformImpl(url, classType, model, position))
        {
            return false;
        }

        XmlContext context;
        URL baseURL;
        
        context = model.getContext();
        baseURL = context.getURL();
        
        // A file may not include itself, so the model's own URL is refused.
        if (url.equals(baseURL))
        {
            return false;
        }
        
        Class targetClass;
        
        targetClass = getTargetFileNodeType(model);        
        Collection validTypes;
        
        validTypes = getValidIncludeNodeTypes(targetClass);
        // classType must be one of the node classes allowed for the editing document; that list is
        // empty for any unlisted document type.
        return validTypes.contains(classType);
    }

    @Override
    public XmlKey potentialKey(URL url, Class classType, AbstractModel model, DomPosition position)
    {
        model.acquireReadLock();
        
        try
        {
            String nsURI;
            
            // Uses the same namespace lookup as transform, so the reported key matches the element
            // built later.
            nsURI = XmlDomUtils.getJspNamespace(model.getDocument(), "http://java.sun.com/JSP/Page");

            return ImmutableXmlKey.createElementKey(nsURI, tagName);
        }
        finally
        {
            model.releaseReadLock();        
        }
    }

    public Node transform(URL url,
                          Class classType,
                          AbstractModel model,
                          DomPosition position,
                          boolean silent)
    {
        // transform repeats the full eligibility check and returns null for refused URLs.
        if (!canTransform(url, classType, model, position))
        {
            return null;
        }

        Element importNode = null;
        String nsURI = null;
        
        model.acquireReadLock();
        
        try
        {
            nsURI = XmlDomUtils.getJspNamespace(model.getDocument(), "http://java.sun.com/JSP/Page");
            importNode = (Element) model.getDocument().createElementNS(nsURI, tagName);
        }
        finally
        {
            model.releaseReadLock();        
        }
        
        String relURL;
        
        // The cast requires the model's context to be a JDevXmlContext, and the reference is
        // computed relative to that context's project.
        relURL = oracle.jdevimpl.webapp.common.jsp.JspUtils.getRelativeString(((JDevXmlContext) model.getContext()).getProject(), url); 
        importNode.setAttributeNS(null, refAttrName, relURL);
        
        return importNode;
    }

    /**
     * Returns the target file node type for the given model.
     * @return the target file node type for the given model.
     */
    protected Class getTargetFileNodeType(AbstractModel model)
    {
        JDevXmlContext context = (JDevXmlContext) model.getContext();
        // The class of the open IDE document selects which include types are allowed.
        return context.getIdeDocument().getClass();
    }

    /**
     * Alternate method for getting include fragment tag node types.
     * @param targetFileNodeType the node type of the including file
     * @return the node types that may be included
     */
    protected Collection getValidIncludeNodeTypes(Class targetFileNodeType)
    {
        // Matching uses exact class equality, so subclasses of the listed types fall through to
        // the empty list. Both tag source node types map to tag fragments, a JSP source node maps
        // to JSP fragments, and null or any other type gets nothing.
        if (targetFileNodeType == null)
        {
            return Collections.EMPTY_LIST;
        }
        
        if (JspTagSourceNode.class.equals(targetFileNodeType))
        {
            return Collections.singletonList(JspTagFragmentSourceNode.class);
        }
        else if (JspTagXSourceNode.class.equals(targetFileNodeType))
        {
            return Collections.singletonList(JspTagFragmentSourceNode.class);
        }
        else if (JspSourceNode.class.equals(targetFileNodeType))
        {
            return Collections.singletonList(JspFragmentSourceNode.class);
        }

        return Collections.EMPTY_LIST;
    }
}
