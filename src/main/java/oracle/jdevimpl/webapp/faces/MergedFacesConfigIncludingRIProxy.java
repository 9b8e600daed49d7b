/*
 * Serves the merged Faces configuration for an IDE context that includes the RI, fetching it on
 * first use and caching it. A listener attached to the fetched config clears the cache when that
 * config is destroyed, so the next call fetches a fresh merged config.
 */
package oracle.jdevimpl.webapp.faces;

import oracle.ide.Context;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.FacesConfigEvent;
import oracle.jdeveloper.faces.model.FacesConfigListener;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;

public class MergedFacesConfigIncludingRIProxy extends AbstractFacesConfigProxy
{
  public MergedFacesConfigIncludingRIProxy(Context context)
  {
    m_Context = context;
  }
  
  protected FacesConfig getProxy()
  {
    // Reads the cached config once into a local, so the null check and the returned value agree
    // even if the destroy listener clears the field meanwhile.
    FacesConfig projectConfig = m_ProjectFacesConfig;
    if (projectConfig == null)
    {
      projectConfig = FacesConfigManager.getMergedFacesConfigIncludingRI(m_Context);
      // When the manager returns null, null is cached and returned, and the next call tries the
      // fetch again.
      if (projectConfig != null)
      {
        projectConfig.addFacesConfigListener
          (new FacesConfigListener()
           {
             public void facesConfigChanged(FacesConfigEvent e)
             {
             }
             
             public void facesConfigDestroyed(FacesConfigEvent e)
             {
               // The listener detaches itself first, then clears the cache only if the destroyed
               // config is still the cached one; a config that has already been replaced leaves
               // the newer cache alone.
               e.getFacesConfig().removeFacesConfigListener(this);
               if (e.getFacesConfig() == m_ProjectFacesConfig)
                 clearCachedFacesConfig();
             }
           });
      }
      m_ProjectFacesConfig = projectConfig;
    }
    return projectConfig;
  }
  
  protected void clearCachedFacesConfig()
  {
    m_ProjectFacesConfig = null;
  }
  
  /**
   * Null until the first successful fetch and again after the cached config is destroyed.
   */
  private FacesConfig m_ProjectFacesConfig;
  private final Context m_Context;
}
