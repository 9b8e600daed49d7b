package oracle.jdevimpl.webapp.metadata;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

/**
 * Provider which fetches metadata dynamically for each call.
 * This allows the metadata provider to change (e.g., new implementation in IDE) without
 * requiring the consumer to reinitialize; however, the metadata provider itself
 * is obtained from a custom source specified at construction.
 *
 */
public class DelegatingMetadataProvider
    implements MetadataProvider
{
    
    /**
     * Asked again on every call, so each operation uses whichever provider the source returns at
     * that time.
     */
    public static interface MetadataProviderSource
    {
        /**
         * Fetches the metadata provider to which operations will be delegated. 
         * @return the metadata provider, never null
         */ 
        public MetadataProvider getMetadataProvider();
    }
    
    /**
     * Constructs a DelegatingMetadataProvider to fetch metadata providers via 
     * the specified source.
     * @param source the MetadataProviderSource from which metadata providers 
     * should be retrieved dynamically
     * @throws IllegalArgumentException if the specified source is null
     */ 
    public DelegatingMetadataProvider(MetadataProviderSource source)
    {
        // Fails early so that each delegated call can use m_Source without a null check.
        if (source == null)
            throw new IllegalArgumentException("source is null");
        m_Source = source;
    }

    public Map getMetadata(Object key)
    {
        return m_Source.getMetadataProvider().getMetadata(key);
    }

    public Object getMetadataItem(Object key, Object itemKey)
    {
        return m_Source.getMetadataProvider().getMetadataItem(key, itemKey);
    }

    public Object getFunction(String namespace, String name)
    {
        return m_Source.getMetadataProvider().getFunction(namespace, name);
    }

    public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName)
    {
        return m_Source.getMetadataProvider().getGlobalMetadata(globalItemName);
    }
    
    public Collection getPseudoXmlKeys(Object baseKey)
    {
        return m_Source.getMetadataProvider().getPseudoXmlKeys(baseKey);
    }
    
    private final MetadataProviderSource  m_Source;
}
