/*
 * Turns a .js URL into an HTML script element for an XML or HTML model. canTransform gates both
 * transform and outside callers: it applies the base check, refuses jar URLs and requires a .js
 * suffix. transform and potentialKey resolve the HTML namespace from the target position, or from
 * the document when there is none, under the model's read lock. Because both use the same lookup,
 * the key offered in advance names the same script element that transform later builds.
 */
package oracle.jdevimpl.webapp.javascript;

import java.net.URL;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformer;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Transforms a JavaScript URL into a script DOM node.
 */
public class JavaScriptFileURLToNodeTransformer extends URLToNodeTransformer
{
    /**
     * script element tag name.
     */    
    private static final String SCRIPT_TAG = "script";
    
    /**
     * language attribute name.
     */    
    private static final String LANGUAGE_ATTRIBUTE = "language";

    /**
     * src attribute name.
     */    
    private static final String SRC_ATTRIBUTE = "src";

    /**
     * Transform a JavaScript URL into a script DOM Node
     * @param url
     * @param classType
     * @param model
     * @param position
     * @param copyToProject
     * @return the script element, or null if the URL can't be transformed
     */
    @Override
    public Node transform(URL url, Class classType,
                          AbstractModel model,
                          DomPosition position,
                          boolean copyToProject)
    {
        // Returning null tells the caller that no node is produced; the same result comes later
        // when addURLToProject yields no URL.
        if (!canTransform(url, classType, model, position))
        {
            return null;
        }
        
        Element scriptNode = null;

        // The read lock covers only reading the document and its namespace; attributes are set
        // after release because the new element is not yet attached to the tree.
        model.acquireReadLock();

        try
        {
            Node targetNode;
            
            // With no position, the document node itself is used for the namespace lookup.
            if (position == null)
            {
                targetNode = model.getDocument();
            }
            else
            {
                targetNode = position.getTargetNode();
            }

            String nsURI;

            nsURI = XmlDomUtils.getHtmlNamespace(targetNode, model.getContext());

            scriptNode =
                (Element) model.getDocument().createElementNS(nsURI, SCRIPT_TAG);
        }
        finally
        {
            model.releaseReadLock();
        }

        scriptNode.setAttributeNS(null, LANGUAGE_ATTRIBUTE, "JavaScript");

        XmlContext context = model.getContext();
        
        Context jdevContext = null;

        // Only a JDevXmlContext gets the chance to place the file under the project; any other
        // context keeps the URL exactly as given.
        if (context instanceof JDevXmlContext)
        {
            JDevXmlContext jdevXmlContext;

            jdevXmlContext = (JDevXmlContext) context;

            jdevContext = JDevXmlContext.createContext(jdevXmlContext);

            url =
                HtmlUtils.addURLToProject(url, jdevContext,
                                          "This javascript file is not located under the current Document Root.  Would you like to put it there?",
                                          "JavaScript File Location Problem",
                                          "Save javaScript File",
                                          copyToProject);

            // A null URL from addURLToProject means there is no usable location, so no element is
            // returned.
            if (url == null)
            {
                return null;
            }
        }

        String relURLString;

        // The src value is the context's relative form of the URL, not the absolute URL.
        relURLString = context.getRelativePathForURL(url);

        scriptNode.setAttributeNS(null, SRC_ATTRIBUTE, relURLString);
        
        return scriptNode;
    }
    
    @Override
    public XmlKey potentialKey(URL url, Class classType, AbstractModel model, DomPosition position)
    {
        // Mirrors the namespace lookup in transform, so the reported key names the same script
        // element that transform would create.
        model.acquireReadLock();

        try
        {
            Node targetNode;
            
            if (position == null)
            {
                targetNode = model.getDocument();
            }
            else
            {
                targetNode = position.getTargetNode();
            }

            String nsURI;

            nsURI = XmlDomUtils.getHtmlNamespace(targetNode, model.getContext());
            
            return MetadataUtils.getElementXmlKey(nsURI, SCRIPT_TAG);
        }
        finally
        {
            model.releaseReadLock();
        }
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

        String protocol = url.getProtocol();

        // Jar URLs are refused before the suffix test, so even a .js entry inside an archive is
        // not transformed.
        if ("jar".equalsIgnoreCase(protocol))
        {
            return false;
        }

        return URLFileSystem.hasSuffix(url, ".js");
    }
}
