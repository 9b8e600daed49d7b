package oracle.jdevimpl.webapp.jsp.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.NullMetadataProvider;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.JspContextExtensionRegistry;
import oracle.jdeveloper.webapp.DelegatingXMLSourceNode;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.libraries.LocalLibraryMetadataGrammarProvider;
import oracle.jdevimpl.webapp.jsp.tag.TagFileMetadataGrammarProvider;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata.DefaultFacesJspTagMapper;
import oracle.jdevimpl.webapp.metadata.ComplexMetadataProvider;
import oracle.jdevimpl.webapp.metadata.DelegatingMetadataProvider;
import oracle.jdevimpl.webapp.util.ProjectClosingUtil;

/**
 * Registry and factory for JSP project specific metadata.
 */
public class JspProjectMetadataRegistry
{
  /**
   * Returns the single shared instance; every project's entries live in this one registry.
   */
  public static JspProjectMetadataRegistry getRegistry()
  {
    return s_Instance;
  }

  /**
   * Register a JspProjectMetadataRegistryEntryFactory instance.
   * Registration is only possible until the factories are first used.
   * @param jspProjectMetadataRegistryEntryFactory the MetaClass to be registered
   */
  public static void registerJspProjectMetadataRegistryEntryFactory(MetaClass<JspProjectMetadataRegistryEntryFactory> jspProjectMetadataRegistryEntryFactory)
  {
    // The list is set to null the first time the factories are instantiated, so a null list means
    // registration has closed.
    if (s_JspProjectMetadataRegistryEntryFactoryMetaClasses == null)
      throw new IllegalStateException("registration time is over");
    s_JspProjectMetadataRegistryEntryFactoryMetaClasses.add(jspProjectMetadataRegistryEntryFactory);
  }

  private static ArrayList<MetaClass<JspProjectMetadataRegistryEntryFactory>> s_JspProjectMetadataRegistryEntryFactoryMetaClasses
                                                                                      = new ArrayList<MetaClass<JspProjectMetadataRegistryEntryFactory>>();
  private static final ArrayList<JspProjectMetadataRegistryEntryFactory> s_JspProjectMetadataRegistryEntryFactoryies
                                                                                      = new ArrayList<JspProjectMetadataRegistryEntryFactory>();

  /**
   * Instantiates the registered factories once, on first call, then drops the MetaClass list so
   * later calls return the same instances and further registration fails. A factory that fails to
   * instantiate is logged and skipped, so the result may hold fewer factories than were
   * registered. This is called only from synchronized getEntry, which keeps the one-time switch
   * from running twice.
   */
  private static List<JspProjectMetadataRegistryEntryFactory> getJspProjectMetadataRegistryEntryFactories()
  {
    if (s_JspProjectMetadataRegistryEntryFactoryMetaClasses != null)
    {
      for(MetaClass<JspProjectMetadataRegistryEntryFactory> metaClass : s_JspProjectMetadataRegistryEntryFactoryMetaClasses)
      {
        try
        {
          s_JspProjectMetadataRegistryEntryFactoryies.add(metaClass.newInstance());
        }
        catch(Throwable t)
        {
          Logger.getLogger(JspProjectMetadataRegistry.class.getName()).log(Level.SEVERE, "Unexpected exception instantiating "+metaClass.getClassName(), t);
        }
      }
      // From here on registration throws IllegalStateException.
      s_JspProjectMetadataRegistryEntryFactoryMetaClasses = null;
    }
    return s_JspProjectMetadataRegistryEntryFactoryies;
  }

  /**
   * Returns a project scoped MetadataProvider for the context's project
   * @param context the context
   * @param forNode  source node;
   *                 if non-null an additional project specific MetadataProvider can be used.
   * @return  metadata provider
   */
  public synchronized MetadataProvider getMetadataProvider(Context context, DelegatingXMLSourceNode forNode)
  {
    return getEntry(context, forNode).getMetadataProvider();
  }

  public synchronized ExtendedFacesJspTagMapper getFacesJspTagMapper(Project project)
  {
    return getFacesJspTagMapper(IdeHelper.getProjectContext(project));
  }

  public synchronized ExtendedFacesJspTagMapper getFacesJspTagMapper(Context context)
  {
    return getEntry(context).getFacesJspTagMapper();
  }

  public synchronized ExtendedFacesJspTagMapper getFacesJspTagMapper(Context context, String identifier)
  {
    return getEntry(context, identifier).getFacesJspTagMapper();
  }

  public synchronized DefaultFacesJspTagMapper getDefaultFacesJspTagMapper(Context context)
  {
    return getEntry(context).getDefaultFacesJspTagMapper();
  }

  public synchronized JspProjectMetadataResolver getJspProjectMetadataResolver(Project project)
  {
    return getJspProjectMetadataResolver(IdeHelper.getProjectContext(project));
  }

  public synchronized JspProjectMetadataResolver getJspProjectMetadataResolver(Project project, String identifier)
  {
    return getEntry(IdeHelper.getProjectContext(project), identifier).getJspProjectMetadataResolver();
  }

  public synchronized JspProjectMetadataResolver getJspProjectMetadataResolver(Context context)
  {
    return getEntry(context).getJspProjectMetadataResolver();
  }

  /**
   * Checks whether this registry manages a given project, e.g. whether
   * entries have been created for the project.
   * @param project the project
   * @return true if this registry manages the project
   */
  public synchronized boolean hasJspProjectMetadataResolver(Project project)
  {
    return m_ProjectMetadataEntries.get(project) != null;
  }

  /**
   * Returns entry for the project for the node given in the specified context.
   * @param context context
   * @return project entry
   */
  private synchronized JspProjectMetadataRegistryEntry getEntry(Context context)
  {
    return getEntry(context, getDelegatingXMLSourceNode(context));
  }
  
  /**
   * Returns the context's node if it is a DelegatingXMLSourceNode, otherwise null.
   * @param context context
   * @return source node or null
   */
  private DelegatingXMLSourceNode getDelegatingXMLSourceNode(Context context)
  {
    Node node = context.getNode();
    if(node instanceof DelegatingXMLSourceNode)
    {
      return ((DelegatingXMLSourceNode) node);
    }
    return null;
  }


  /**
   * Returns entry for a model.
   * @param forNode  source node;
   *                 if non-null an additional project specific MetadataProvider can be used.
   * @return project entry
   */
  private synchronized JspProjectMetadataRegistryEntry getEntry(Context context, DelegatingXMLSourceNode forNode)
  {
    // With no node there is no identifier, and the lookup ends at the default JSP entry.
    String identifer = (forNode == null) ? null : forNode.getIdentifier(context);
    return getEntry(context, forNode, identifer);
  }

  /**
   * Returns entry for an identifier.
   * @param identifier entry identifier; may be null
   * @return project entry
   */
  private synchronized JspProjectMetadataRegistryEntry getEntry(Context context, String identifier)
  {
    return getEntry(context, null, identifier);
  }

  /**
   * Returns entry for an identifier and a node.
   * @param forNode  source node;
   *                 if non-null an additional project specific MetadataProvider can be used.
   * @param identifier entry identifier; may be null
   * @return project entry
   */
  private synchronized JspProjectMetadataRegistryEntry getEntry(Context context,
                                                                DelegatingXMLSourceNode forNode,
                                                                String identifier)
  {
    // Entries are always keyed by the project of the context, whatever node the context holds.
    Context prjContext = IdeHelper.getProjectContext(context);
    Project project = prjContext.getProject();

    // Without a project, one shared entry backed by null implementations is returned and nothing
    // is cached per project.
    if (project == null)
      return getNullProjectEntry();

    Map<String, JspProjectMetadataRegistryEntry> entriesMap = m_ProjectMetadataEntries.get(project);
    // First request for this project: create its entry map and register to release every entry
    // when the project closes.
    if (entriesMap == null)
    {
      entriesMap = new HashMap<String, JspProjectMetadataRegistryEntry>();
      m_ProjectMetadataEntries.put(project, entriesMap);
      ProjectClosingUtil.addObserver(new ProjectClosingUtil.Observer()
                                     {
                                         public void projectClosed(Project project)
                                         {
                                           // The close observer is added once per project,
                                           // together with the map, so the map is expected to
                                           // still be present here.
                                           Map<String, JspProjectMetadataRegistryEntry> entriesMap;
                                           synchronized (JspProjectMetadataRegistry.this)
                                           {
                                             entriesMap = m_ProjectMetadataEntries.remove(project);
                                           }
                                           for(JspProjectMetadataRegistryEntry jspProjectMetadataRegistryEntry : entriesMap.values())
                                             jspProjectMetadataRegistryEntry.release();
                                         }
                                       },
                                     project);
    }

    JspProjectMetadataRegistryEntry entry = entriesMap.get(identifier);
    if (entry == null)
    {
      // Factories are asked only for a non-null identifier; the first one returning a non-null
      // entry wins, in registration order. A factory that throws is logged and the next one is
      // tried.
      if (identifier != null)
      {
        for(JspProjectMetadataRegistryEntryFactory factory : getJspProjectMetadataRegistryEntryFactories())
        {
          try
          {
            entry = factory.createProjectEntry(identifier, context, forNode);
            if (entry != null)
              break;
          }
          catch(Throwable t)
          {
            Logger.getLogger(JspProjectMetadataRegistry.class.getName()).log(Level.SEVERE, "Unexpected exception calling createProjectEntry for "+factory.getClass().getName(), t);
          }
        }
      }

      // Only entries made by a factory are stored under their identifier. On a fallback nothing is
      // stored under that identifier, so the factories are asked again on the next request with
      // it.
      if (entry != null)
        entriesMap.put(identifier, entry);
      else
      {
        // fall back to the default JSP entry, stored under the null key
        entry = entriesMap.get(null);
        if (entry == null)
        {
          // The default entry is built from the node of whichever request first reaches it and is
          // then shared by all later fallbacks in the project.
          entry = createJspEntry(prjContext, forNode);
          entriesMap.put(null, entry);
        }
      }
    }
    return entry;
  }

  /**
   * Builds the provider stack for the default entry: additional project metadata, with local tag
   * file metadata layered over it, and local library metadata layered over both.
   */
  private JspProjectMetadataRegistryEntry createJspEntry(Context prjContext,
                                                         XMLSourceNode forNode)
  {
    // additional project metadata contributed by the JSP context extensions
    MetadataProvider jspPrjProvider = createAdditionalMetadataProvider(prjContext);

    // local tag file metadata
    MetadataProvider localTagFileProvider = TagFileMetadataGrammarProvider.getProvider(prjContext, forNode).getMetadataProvider();

    // createAdditionalMetadataProvider as shown never returns null, so the layering branch is the
    // one taken.
    if (jspPrjProvider == null)
    {
      jspPrjProvider = localTagFileProvider;
    }
    else
    {
      // layer the local tag file metadata over the additional project metadata
      ComplexMetadataProvider complexMetadataProvider = new ComplexMetadataProvider(jspPrjProvider);
      complexMetadataProvider.setLayerMetadataProvider(localTagFileProvider);
      jspPrjProvider = complexMetadataProvider;
    }

    // local library metadata, created lazily on first use
    DelegatingMetadataProvider.MetadataProviderSource source = new DelegatingMetadataProvider.MetadataProviderSource()
    {
      private MetadataProvider mp;
      public MetadataProvider getMetadataProvider()
      {
        // The local library provider is fetched on first metadata access, not when the entry is
        // built.
        if (mp == null)
          mp =  LocalLibraryMetadataGrammarProvider.getProvider(prjContext).getMetadataProvider();
        return mp;
      }
    };
    MetadataProvider localTldProvider = new DelegatingMetadataProvider(source);

    ComplexMetadataProvider complexMetadataProvider = new ComplexMetadataProvider(jspPrjProvider);
    complexMetadataProvider.setLayerMetadataProvider(localTldProvider);
    jspPrjProvider = complexMetadataProvider;

    JspProjectMetadataRegistryEntry entry = new JspProjectEntry(jspPrjProvider, prjContext);
    return entry;
  }

  private JspProjectMetadataRegistryEntry m_NullProjectEntry;

  /**
   * Created lazily and reused; callers hold the registry lock through getEntry.
   */
  private JspProjectMetadataRegistryEntry getNullProjectEntry()
  {
    if(m_NullProjectEntry == null)
      m_NullProjectEntry = new NullProjectEntry();
    return m_NullProjectEntry;
  }

  /**
   * Default per-project entry. The resolver is built lazily and serves as the tag mapper, the
   * default tag mapper and the resolver.
   */
  private static class JspProjectEntry implements JspProjectMetadataRegistryEntry
  {
    JspProjectEntry(MetadataProvider jspPrjMetadataProvider,
                    Context prjContext)
    {
      m_JspPrjMetadataProvider = jspPrjMetadataProvider;
      m_Context = prjContext;
    }

    /**
     * Returns the concrete resolver type, for callers in this package.
     */
    public JspProjectMetadataResolverImpl getProjectMetadataResolver()
    {
      initIfNecessary();
      return m_ProjectMetadataResolver;
    }

    public ExtendedFacesJspTagMapper getFacesJspTagMapper()
    {
      initIfNecessary();
      return m_ProjectMetadataResolver;
    }

    public DefaultFacesJspTagMapper getDefaultFacesJspTagMapper()
    {
      initIfNecessary();
      return m_ProjectMetadataResolver;
    }

    public JspProjectMetadataResolver getJspProjectMetadataResolver()
    {
      initIfNecessary();
      return m_ProjectMetadataResolver;
    }

    public MetadataProvider getMetadataProvider()
    {
      return m_JspPrjMetadataProvider;
    }

    /**
     * Synchronized on the entry, so concurrent getters create only one resolver. After release,
     * the next getter builds a fresh one.
     */
    private synchronized void initIfNecessary()
    {
      if (m_ProjectMetadataResolver == null)
        m_ProjectMetadataResolver = new JspProjectMetadataResolverImpl(m_Context,
                                                                       m_JspPrjMetadataProvider,
                                                                       "JSP");
    }

    /**
     * Clears the field before clearing the caches, so a later getter rebuilds the resolver. The
     * old resolver stays registered with its grammar provider.
     */
    public void release()
    {
      JspProjectMetadataResolverImpl projectMetadataResolver = m_ProjectMetadataResolver;
      m_ProjectMetadataResolver = null;
      if (projectMetadataResolver != null)
        projectMetadataResolver.clearCaches();
    }

  private JspProjectMetadataResolverImpl m_ProjectMetadataResolver;
  private final Context m_Context;
  private final MetadataProvider m_JspPrjMetadataProvider;
}

  /**
   * Entry for contexts with no project. All getters return shared null implementations, and
   * release holds nothing to free.
   */
  private static class NullProjectEntry implements JspProjectMetadataRegistryEntry
  {
    public ExtendedFacesJspTagMapper getFacesJspTagMapper()
    {
      return nullImpl;
    }

    public DefaultFacesJspTagMapper getDefaultFacesJspTagMapper()
    {
      return nullImpl;
    }

    public JspProjectMetadataResolver getJspProjectMetadataResolver()
    {
      return nullImpl;
    }

    public MetadataProvider getMetadataProvider()
    {
      return NullMetadataProvider.getInstance();
    }

    public void release()
    {
      // nothing to do
    }

    private static NullJspProjectMetadataResolver nullImpl = new NullJspProjectMetadataResolver();
  }

  /**
   * For this project create an additional meta data provider.
   * The extending metadata provider is looked up lazily on first use.
   * @param context project context
   * @return new instance
   */
  private MetadataProvider createAdditionalMetadataProvider(Context context)
  {
    final JspContextExtensionRegistry registry = JspContextExtensionRegistry.getRegistry();

    // A copy is held because the lookup runs later, on first metadata access, and must not see
    // later changes to the caller's context.
    final Context cntxCopy = new Context(context);

    DelegatingMetadataProvider.MetadataProviderSource mdSource = new DelegatingMetadataProvider.MetadataProviderSource()
    {
      private MetadataProvider extendedProjectMDProvider;
      public MetadataProvider getMetadataProvider()
      {
        if (extendedProjectMDProvider == null)
          extendedProjectMDProvider = registry.getExtendingMetadataProvider(cntxCopy);

        // When no extension contributes metadata, an empty ComplexMetadataProvider is used. Its
        // result is cached, so the registry is not asked again.
        if (extendedProjectMDProvider == null)
        {
          extendedProjectMDProvider = new ComplexMetadataProvider();
        }

        return extendedProjectMDProvider;
      }
    };
    MetadataProvider additionalMetadataProvider = new DelegatingMetadataProvider(mdSource);
    return additionalMetadataProvider;
  }

  private JspProjectMetadataRegistry()
  {
  }

  private static final JspProjectMetadataRegistry s_Instance = new JspProjectMetadataRegistry();

  /**
   * Entries per project. The inner map is keyed by entry identifier;
   * the null key holds the default JSP entry.
   */
  private Map<Project, Map<String, JspProjectMetadataRegistryEntry>> m_ProjectMetadataEntries = new IdentityHashMap<Project, Map<String, JspProjectMetadataRegistryEntry>>();
}
