/*
 * Keeps one process-wide slot for a MetadataResolverDatabindingMitigator. A metaclass may be
 * registered once, and the first call to getMetadataResolverDatabindingMitigator instantiates it
 * and caches the result. That cached result is null when nothing was registered by then or when
 * instantiation failed. Registration therefore has to happen before the first lookup, because only
 * one attempt is made.
 */
package oracle.jdeveloper.webapp.html;

import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

/**
 * This class manages a specialized hook used by the source nodes source browser.
 */
public final class HtmlSourceNodeHookManager
{
    /**
     * Get the global HtmlSourceNodeHookManager
     * @return The global HtmlSourceNodeHookManager
     */
    public static HtmlSourceNodeHookManager getHtmlSourceNodeHookManager()
    {
        return m_HtmlSourceNodeHookManager;
    }
    
    /**
     * Register a MetadataResolverDatabindingMitigator
     * @param metadataResolverDatabindingMitigator The MetadataResolverDatabindingMitigator class
     */
    public void registerMetadataResolverDatabindingMitigator(MetaClass<MetadataResolverDatabindingMitigator> metadataResolverDatabindingMitigator)
    {
        // A second registration throws, even when it names the same class.
        if (m_MetadataResolverDatabindingMitigatorMetaClass != null)
            throw new IllegalStateException("a MetadataResolverDatabindingMitigator is already registered");
        
        m_MetadataResolverDatabindingMitigatorMetaClass = metadataResolverDatabindingMitigator;
    }
    
    /**
     * Return the MetadataResolverDatabindingMitigator singleton if there is one
     * @return the MetadataResolverDatabindingMitigator, or <code>null</code> if there is no working instance
     */
    public MetadataResolverDatabindingMitigator getMetadataResolverDatabindingMitigator()
    {
        if (!m_MetadataResolverDatabindingMitigatorInstantiated)
        {
            // The flag is set before the attempt, so a failed or missing instantiation is never
            // retried and later calls return the cached value, possibly null.
            m_MetadataResolverDatabindingMitigatorInstantiated = true; // flag for instantiation on first request
            if (m_MetadataResolverDatabindingMitigatorMetaClass != null)
            {
                // The three checked exceptions from newInstance are collected into one variable so
                // that they are logged once at SEVERE; any runtime exception escapes, and because
                // the flag is already set, later calls then return null.
                Exception encounteredException = null;
                try
                {
                    m_MetadataResolverDatabindingMitigator =  m_MetadataResolverDatabindingMitigatorMetaClass.newInstance();
                }
                catch (InstantiationException e) 
                {
                    encounteredException = e;
                }
                catch (IllegalAccessException e)
                {
                    encounteredException = e;
                }
                catch (ClassNotFoundException e)
                {
                    encounteredException = e;
                }

                if (encounteredException != null)
                   getLogger().log(Level.SEVERE, "Unexpected exception when instantiating MetadataResolverDatabindingMitigator", encounteredException);
            }
        }
        
        return m_MetadataResolverDatabindingMitigator;
    }
    
    private HtmlSourceNodeHookManager()
    {
        super();
    }

    private Logger getLogger()
    {
        return LogManager.getLogManager().getLogger("oracle.jdeveloper.webapp.html");
    }

    private MetaClass<MetadataResolverDatabindingMitigator> m_MetadataResolverDatabindingMitigatorMetaClass;
    private MetadataResolverDatabindingMitigator m_MetadataResolverDatabindingMitigator;
    private boolean m_MetadataResolverDatabindingMitigatorInstantiated;
    
    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    private static final HtmlSourceNodeHookManager m_HtmlSourceNodeHookManager = new HtmlSourceNodeHookManager();
}
