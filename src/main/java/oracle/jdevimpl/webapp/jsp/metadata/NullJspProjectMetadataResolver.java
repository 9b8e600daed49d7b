package oracle.jdevimpl.webapp.jsp.metadata;

import java.util.Collections;
import java.util.List;

import oracle.bali.xml.addin.config.ConfigurationTask;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata.DefaultFacesJspTagMapper;

import org.w3c.dom.Node;

/**
 * This has the default impl for the MetadataResolver interface, so code
 * doesn't have to check for null resolver vs. resolver that always returns
 * false.
 * 
 */
class NullJspProjectMetadataResolver 
  implements ExtendedFacesJspTagMapper, DefaultFacesJspTagMapper, JspProjectMetadataResolver 
{

    
    /**
     * Each boolean query in this class returns false whatever the key, so tag-type checks never
     * match and callers take their non-Faces path.
     */
    public boolean isUIComponent(XmlKey tagKey) {
        return false;
    }
    
    
    public boolean isConverter(XmlKey tagKey) {
        return false;
    }
    
    
    public boolean isValidator(XmlKey tagKey) {
        return false;
    }


    public String getUIComponentClassName(XmlKey tagKey) {
        return null;
    }


    public boolean isActionSource(XmlKey tagKey) {
        return false;
    }


    public boolean isActionListener(XmlKey tagKey) {
        return false;
    }


    public boolean isValueHolder(XmlKey tagKey) {
        return false;
    }


    public boolean isEditableValueHolder(XmlKey tagKey) {
        return false;
    }


    public boolean isValueChangeListener(XmlKey tagKey) {
        return false;
    }


    public boolean isNamingContainer(XmlKey tagKey) {
        return false;
    }


    /**
     * Returns the shared immutable empty list rather than null, so callers can iterate the result
     * directly but must not add to it.
     */
    public List<String> getFacetNames(XmlKey tagKey) {
        return Collections.emptyList();
    }


    /**
     * Zero is returned for every namespace, so any caller that compares descriptor versions treats
     * each tag library as older than all real versions.
     */
    public int getTagLibDescriptorVersion(String namespace) {
        return 0;
    }


    public boolean allowsDeferredValue(XmlKey attributeKey) {
        return false;
    }


    public boolean allowsDeferredMethod(XmlKey attributeKey) {
        return false;
    }


    public boolean allowsRunTimeExpression(XmlKey attributeKey) {
        return false;
    }


    /**
     * There is no cached grammar state to drop, so invalidation is a no-op and is safe to call in
     * any order.
     */
    public void invalidateGrammarInfo() {
    }


    public List<QualifiedName> getJspTagNames(String componentType) {
        return Collections.emptyList();
    }


    public boolean isFacesUIComponent(XmlKey tagKey) {
        return false;
    }


    /**
     * Returns null rather than an empty task, so callers must check for null before running
     * configuration.
     */
    public ConfigurationTask getJspConfigurationTask(String uri) {
        return null;
    }


    public List<String> getJspTagLibraryListeners(String uri) {
        return Collections.emptyList();
    }


    public List<String> getJspTechnologyKeys(String uri) {
        return Collections.emptyList();
    }


    public String getTagClassName(XmlKey tagKey) {
        return null;
    }

  
    public String getComponentType(XmlKey tagKey) {
        return null;
    }
    
    
    public String getComponentType(String componentClass) {
        return null;
    }
    
    
    public String getRendererType(XmlKey tagKey) {
        return null;
    }


    /**
     * No binding can be resolved without real metadata, so null is returned regardless of the
     * node, key or context passed in.
     */
    public MethodBinding getMethodBinding(Node attributeValue, 
                                          XmlKey attributeKey,
                                          XmlContext attributeValuContext) {
        return null;
    }


    public boolean getRendersChildren(Node documentNode, 
                                      XmlKey tagKey, 
                                      XmlContext context) {
        return false;
    }


    /**
     * Null here means no tag library class loader is available, and callers must fall back or skip
     * loading tag classes.
     */
    public ClassLoader getJspTagLibraryClassLoader(JspLibrary library) {
        return null;
    }


    public String getComponentFamily(XmlKey tagKey) {
        return null;
    }

    
    public boolean isFacesTagLib(String uri) {
        return false;
    }
    
    
    public QualifiedName getJspTagName(Object component) {
        return null;
    }
    
    
    public QualifiedName getJspTagName(String componentType, 
                                       String rendererType) {
        return null;
    }
    

    public ElementDef getJspTagElementDef(Object component) {
        return null;
    }
    
    
    public ElementDef getJspTagElementDef(String componentClass, 
                                          String rendererType) {
        return null;
    }
    
    
    /**
     * Builds a new anonymous cache on every call, and that cache stores nothing, so each lookup
     * misses and callers always recompute their metadata.
     */
    public MetadataCache getProjectMetadataCache() {
        return new MetadataCache() {

            public void cacheValue(Object value, 
                                   int cacheType, Object projectHandle, 
                                   Object documentHandle, 
                                   Node node) {
            }


            // Always a cache miss, because cacheValue discards what it is given.
            public Object getCachedValue(Object projectHandle, 
                                         Object documentHandle, 
                                         Node node) {
                return null;
            }


            public void clearMetadataCache() {
            }
        };
   }
}
