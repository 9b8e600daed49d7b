/*
 * Wraps a base grammar provider for one project context and registry identifier, and adds access
 * to that project's faces metadata. The merged faces config is fetched on first request and cached
 * in a field until that config reports itself destroyed; the next call then fetches it again. The
 * tag mapper is looked up afresh on every call, and the Java and EL type hooks forward to
 * GrammarFactory.
 */
package oracle.jdevimpl.webapp.jsp.grammar;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.SimpleType;
import oracle.ide.Context;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.FacesConfigEvent;
import oracle.jdeveloper.faces.model.FacesConfigListener;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.webapp.grammar.GrammarFactory;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.faces.metadata.FacesMetadataUtils;
import oracle.jdevimpl.webapp.taglib.jsf.grammar.BaseFacesGrammarProvider;

/**
 * A {@link oracle.bali.xml.grammar.GrammarProvider} wrapping a base
 * GrammarProvider for a project and registry identifier, which also supplies
 * the project's merged faces config and faces JSP tag mapper.
 */
public class JspProjectGrammarProvider
  extends BaseFacesGrammarProvider
{
  
  public JspProjectGrammarProvider(final GrammarProvider base
                                     ,final Context context
                                     ,final String projectMetadataRegistryIdentifier)
  {
    super(base);
    // A null base is rejected with IllegalArgumentException.
    if (base == null)
      throw new IllegalArgumentException();
    m_Context = context;
    m_ProjectRegistryIdentifier = projectMetadataRegistryIdentifier;
  }
  
  /**
   * @return Underlying base GrammarProvider wrapped
   */
  public GrammarProvider getBase()
  {
    return m_Base;
  }

  public ExtendedFacesJspTagMapper getFacesJspTagMapper()
  {
    // Nothing is cached here; each call resolves the mapper again from the stored context and
    // identifier.
    return FacesMetadataUtils.getFacesJspTagMapper(m_Context
                                             ,m_ProjectRegistryIdentifier);
  }


  public FacesConfig getFacesConfig()
  {  
    FacesConfig projectConfig = m_ProjectFacesConfig;
    if (projectConfig == null)
    {
      //lazy initialization
      projectConfig = FacesConfigManager.getMergedFacesConfigIncludingRI(m_Context);
      // When the manager returns null, the field stays null, so the next call tries the lookup
      // again.
      if (projectConfig != null)
      {
        projectConfig.addFacesConfigListener(new FacesConfigListener()
        {
          public void facesConfigChanged(FacesConfigEvent facesConfigEvent)
          {

          }

          public void facesConfigDestroyed(FacesConfigEvent facesConfigEvent)
          {
            // The listener unregisters itself, so the destroyed config keeps no reference back to
            // this provider.
            facesConfigEvent.getFacesConfig().removeFacesConfigListener(this);
            // Only the instance still cached is cleared, so a newer config fetched since then
            // stays cached.
            if (facesConfigEvent.getFacesConfig() == m_ProjectFacesConfig)
            {
              //remove strong self-ref
              m_ProjectFacesConfig = null;
            }
          }
        });
      }
      
      m_ProjectFacesConfig = projectConfig;
    }
    return projectConfig;
  }

  /* Overrides parent to use the GrammarFactory java and EL types. */
  public SimpleType getJavaType(String javaName, String sourceType)
  {
    return GrammarFactory.getJavaType(javaName, sourceType);
  }

  protected SimpleType createJsfElUnion(SimpleType type, String vocType)
  {
    return GrammarFactory.createJsfElUnion(type, vocType);
  }

  protected SimpleType createJspElUnion(SimpleType type)
  {
    return GrammarFactory.createJspElUnion(type);
  }

  
  /**
   * Shared with the destroy listener in getFacesConfig; null means not yet fetched or already
   * destroyed.
   */
  protected FacesConfig m_ProjectFacesConfig;
  private final Context m_Context;
  private final String m_ProjectRegistryIdentifier;
}
