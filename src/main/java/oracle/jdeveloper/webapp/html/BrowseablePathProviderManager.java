package oracle.jdeveloper.webapp.html;

import java.util.ArrayList;
import java.util.List;

import javax.ide.util.MetaClass;

/**
 * The BrowseablePathProviderManager is a registry for BrowseablePathProviders.
 */
public final class BrowseablePathProviderManager
{
    /**
     * Get the global BrowseablePathProviderManager instance
     * @return The global BrowseablePathProviderManager instance
     */
    public static BrowseablePathProviderManager getBrowseablePathProviderManager()
    {
        return m_BrowseablePathProviderManager;
    }
    
    /**
     * Register a metaclass for a BrowseablePathProvider
     * @param browseablePathProviderClass The metaclass for a BrowseablePathProvider
     */
    public void registerBrowseablePathProvider(MetaClass<BrowseablePathProvider> browseablePathProviderClass)
    {
        // Registration and iteration lock the same list so concurrent registration cannot disturb
        // the copy loop.
        synchronized(m_BrowseablePathProviders)
        {
            m_BrowseablePathProviders.add(browseablePathProviderClass);
        }
    }
    
    /**
     * Get the BrowseablePathProviders.  Notice that this is creating new instances of
     * the BrowseablePathProviders for every call.
     * @return The BrowseablePathProviders.
     */
    public List<BrowseablePathProvider> getBrowseablePathProviders()
    {
        ArrayList<BrowseablePathProvider> browseablePathProviders = new ArrayList<BrowseablePathProvider>();
        
        synchronized(m_BrowseablePathProviders)
        {
            // Every registered class is instantiated anew on each call, in registration order.
            for (MetaClass<BrowseablePathProvider> browseablePathProviderFactory : m_BrowseablePathProviders)
            {
                try
                {
                    browseablePathProviders.add(browseablePathProviderFactory.newInstance());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        
        return browseablePathProviders;
    }
    
    private BrowseablePathProviderManager()
    {
        super();
    }
    
    private final ArrayList<MetaClass<BrowseablePathProvider>> m_BrowseablePathProviders = new ArrayList<MetaClass<BrowseablePathProvider>>();
    
    private static final BrowseablePathProviderManager m_BrowseablePathProviderManager = new BrowseablePathProviderManager();
}
