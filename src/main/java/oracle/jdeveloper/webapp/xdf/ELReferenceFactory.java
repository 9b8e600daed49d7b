package oracle.jdeveloper.webapp.xdf;

import java.util.List;
import java.util.Map;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.ide.Context;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;

import org.w3c.dom.Node;

/**
 * A generic reference factory for any EL that the databinding handler
 * reports as databound. This class generates references for all properties
 * in the nested EL.
 * 
 */
public class ELReferenceFactory extends AbstractELReferenceFactory {
    
    /**
     * Constructs a generic EL reference factory.
     * @param key key
     * @param elType EL type
     * @param xmlMetadataResolver XML metadata resolver
     * @param databindingHandler databinding handler
     * @param superReferenceFactory the superclass reference factory called 
     *                              from this reference factory
     */
    public ELReferenceFactory(
        XmlKey key, ELType elType, XmlMetadataResolver xmlMetadataResolver, 
        DatabindingHandler databindingHandler, ReferenceFactory superReferenceFactory) {
        super(key, elType, xmlMetadataResolver, superReferenceFactory);
        m_DatabindingHandler = databindingHandler;
    }
    
    /**
     * @see AbstractELReferenceFactory#parseValue
     */
    protected boolean parseValue(String value) {
        // Only values the databinding handler reports as databound for this key are parsed.
        return m_DatabindingHandler.isDatabound(
            getXmlMetadataResolver().getContext(), getKey(), null, null, value);
    }
    
    /**
     * @see AbstractELReferenceFactory#getReference
     */
    protected Reference getReference(
        Context context, Node node, List<String> propertyNameTokens, 
        List<Reference> previousTokenReferences, boolean isLast, int start, 
        int end, Map cache) {
        // Every token, intermediate or last, gets the same generic EL lookup.
        return ELManager.getELManager().getReference(
            context, getLocationFromNode(node), getELType(), propertyNameTokens,
            previousTokenReferences, getXmlMetadataResolver().getContext(), 
            node, start, end, cache);
    }
    
    private final DatabindingHandler m_DatabindingHandler;
}
