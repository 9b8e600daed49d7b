package oracle.jdeveloper.webapp.html;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.DatabindingHandler;

import org.w3c.dom.Node;

/**
 * This is a delegate object which a MetadataResolver can use to decide on
 * data binding support and to obtain a DatabindingHandler.
 */
public interface MetadataResolverDatabindingMitigator 
{
    /**
     * Determine whether a namespace URL supports databinding
     * @param context The XmlContext containing the namespace URL
     * @return true if databinding is supported, false otherwise
     */
    public boolean isDatabindingSupported(XmlContext context);
    
    /**
     * Get the DatabindingHandler with which to make databinding changes
     * @param node The current node
     * @param key The current key
     * @param context The current context
     * @return The DatabindingHandler
     */
    public DatabindingHandler getDatabindingHandler(Node node,
                                                    XmlKey key,
                                                    XmlContext context);
}
