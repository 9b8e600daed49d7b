/*
 * Supplies CSS metadata by namespace. Two namespace URIs map to metadata resource files; the
 * standalone provider for a namespace is loaded on its first request, cached, and then used to
 * answer metadata, item and pseudo-key queries. The constructor fills both tables before
 * registering this object with MetadataRegistry under ID. getLayerMetadata and getMetadataProvider
 * resolve a provider the same way: first the cache, then loadProvider.
 */
package oracle.jdevimpl.webapp.model.css;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.XmlMetadataProvider;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;

/**
 * This is an implementation of MetadataProvider for CSS documents.
 */
public class CSSMetadataProvider extends XmlMetadataProvider {
    
    public CSSMetadataProvider() {
        super();
        
        init();
        
        // Registration comes after init, so both tables exist before this object is published to
        // the registry.
        MetadataRegistry.getInstance().registerMetadataProvider(ID, this);
    }
    
    protected Map getLayerMetadata(Object baseKey) {
        // Keys that are not XmlKey, or that have no target namespace, yield null.
        if (!(baseKey instanceof XmlKey)) {
            return null;
        }
        
        XmlKey key = (XmlKey) baseKey;
        String ns = key.getTargetNamespace();
        
        if (ns == null) {
            return null;
        }
        
        MetadataProvider provider = (MetadataProvider)metadataProviders.get(ns);
        if ( provider == null ) {
            provider = loadProvider( ns );
        }
        
        return (provider != null) ? provider.getMetadata( baseKey ) : null;
    }
 
    protected Object getLayerMetadataItem(Object parentKey, Object key) {
        Object item = null;
        // Returns null when no metadata map resolves for parentKey, or when that map has no entry
        // for key.
        Map metadata = getLayerMetadata(parentKey);
        if (metadata != null) {
            item = metadata.get(key);
        }
        return item;
    }
  
     /* Should never get called. */
     protected Object getLayerFunction(String ns, String key) {
        throw new RuntimeException("css md provider.getLayerFunction called -- should be dead code");
     } 

    protected Collection getLayerPseudoXmlKeys(Object baseKey) {
        MetadataProvider p = getMetadataProvider( baseKey );
        if (p != null) {   
            return p.getPseudoXmlKeys( baseKey );
        }
        else {
            // Returns an empty list rather than null when no provider resolves for the key.
            return Collections.EMPTY_LIST;
        }
    }
    
    private MetadataProvider loadProvider( String targetNS ) {
        MetadataProvider provider = null;
        // Removing the entry means each location is tried at most once. If the resource is missing
        // or loading throws StandaloneMetadataFileException, later calls find no location and
        // return null without retrying.
        String location = (String) metadataLocations.remove( targetNS );
        if ( location != null ) {
            // The location is resolved relative to CSSGrammarProvider's package, the same place
            // the schemas are read from.
            URL url = CSSGrammarProvider.class.getResource( location );
            if ( url != null ) {
                try {
                    provider = MetadataUtils.loadStandaloneMetadataProvider( url );
                    metadataProviders.put( targetNS, provider );
                } catch (StandaloneMetadataFileException ex) {
                    provider = null;
                }
            }
        }
        return provider;
    }
    
    private void init() {
        metadataProviders = new HashMap();
        metadataLocations = new HashMap();
        metadataLocations.put("http://www.w3.org/CSS",  "cssAnnotation.xml");
        metadataLocations.put("http://www.w3.org/CSS2", "level2/css2.xml");
    }
    
    private MetadataProvider getMetadataProvider(Object baseKey) {
        if (!(baseKey instanceof XmlKey)) {
            return null;
        }
        
        XmlKey key = (XmlKey) baseKey;
        String ns = key.getTargetNamespace();
        
        if (ns == null) {
            return null;
        }
        
        MetadataProvider provider = (MetadataProvider)metadataProviders.get(ns);
        if ( provider == null ) {
            provider = loadProvider( ns );
        }

        return provider;
    }
    
    /** The id */
    public static String ID = "CSS";
    
    private Map metadataProviders;
    private Map metadataLocations;
    
}
