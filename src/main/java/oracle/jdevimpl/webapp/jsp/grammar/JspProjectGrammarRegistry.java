package oracle.jdevimpl.webapp.jsp.grammar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

import oracle.bali.xml.grammar.AggregateGrammarProvider;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.DelegatingXMLSourceNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.grammar.DelegatingGrammarProvider;
import oracle.jdevimpl.webapp.jsp.libraries.LocalLibraryMetadataGrammarProvider;
import oracle.jdevimpl.webapp.jsp.tag.TagFileMetadataGrammarProvider;
import oracle.jdevimpl.webapp.util.ProjectClosingUtil;

/**
 * Registers and returns a JspProjectGrammarProvider.  This allows extension of
 * the grammar providers used within JSP documents.
 */
public class JspProjectGrammarRegistry
{
  public static JspProjectGrammarRegistry getRegistry()
  {
    return _instance;
  }
  
  /**
   * Registers a JspProjectGrammarProviderFactory for use in returning a 
   * JspProjectGrammarProvider.  This is how the framework can add to the 
   * core set of grammars.
   * @param jspProjectMetadataRegistryEntryFactoryMetaClass MetaClass of the
   * factory to register.
   * @exception IllegalStateException If called after the registered factories
   * have been instantiated.
   */
  public static void registerJspProjectGrammarProviderFactory(MetaClass<JspProjectGrammarProviderFactory> jspProjectMetadataRegistryEntryFactoryMetaClass)
  {
    // The MetaClass list is set to null once the factories are first instantiated, so any
    // registration after that point is rejected here.
    if (s_JspProjectGrammarProviderFactoryMetaClasses == null)
      throw new IllegalStateException("registration time is over");
    s_JspProjectGrammarProviderFactoryMetaClasses.add(jspProjectMetadataRegistryEntryFactoryMetaClass);
  }

  /**
   * Returns a Grammar Provider for the project of the context and the
   * identifier of the given node.  Providers are cached per project and
   * identifier.
   * @param context The context to resolve with.
   * @param forNode The node declaring the registryIdentifier.
   *                MUST NOT be null (for now)
   * @return The provider, or null if the context has no project.
   */
  public synchronized JspProjectGrammarProvider getGrammarProvider(Context context
                                                       ,DelegatingXMLSourceNode forNode)
  {
    assert forNode != null;
    // The node's own identifier selects the group; a null identifier falls through to the shared
    // default provider.
    return getGrammarProvider(context, forNode, forNode.getIdentifier(context));
  }

  public synchronized JspProjectGrammarProvider getGrammarProvider(Context context
                                                       ,DelegatingXMLSourceNode forNode
                                                       ,String groupIdentifier)
  {
    //project-relative adjustment
    final Context prjContext = IdeHelper.getProjectContext(context);
    // Providers are keyed by the project of the context, so every document in one project shares
    // the same cached providers.
    Project project = prjContext.getProject();
    //shouldn't have to deal with a closed project...
    if (project == null)
      return null;
    
    Map<String,JspProjectGrammarProvider> entriesMap = _projectGrammarProviders.get(project);
    if (entriesMap == null)
    {
      entriesMap = new HashMap<String,JspProjectGrammarProvider>();
      // Each project gets its map and close observer only once; closing the project drops all its
      // cached providers so they are not kept past the project's life.
      _projectGrammarProviders.put(project, entriesMap);
      ProjectClosingUtil.addObserver(new ProjectClosingUtil.Observer()
      {
          @Override
          public void projectClosed(Project project)
          {
            _projectGrammarProviders.remove(project); 
          }
        }, 
        project);
    }
    
    JspProjectGrammarProvider jspPrjGP = entriesMap.get(groupIdentifier);
    // A null group identifier skips the factories entirely and goes straight to the default
    // provider.
    if (jspPrjGP == null && groupIdentifier != null)
    {
      // The first factory that returns a non-null provider wins, so registration order decides
      // precedence between factories.
      for (JspProjectGrammarProviderFactory factory :
             getJspProjectGrammarProviderFactories())
      {
        // A failing factory is logged and skipped so one bad extension cannot stop the others or
        // the default from being used.
        try
        {
          jspPrjGP =
            factory.createJspProjectGrammarProvider(groupIdentifier, prjContext, forNode);
          if (jspPrjGP != null)
          {
            break;
          }
        }
        catch (Throwable t)
        {    
          //Note - for a bit of sanity, localize any leak
          //of Throwables by the factories
          Logger.getLogger(JspProjectGrammarRegistry.class.getName())
            .log(Level.SEVERE, "Unexpected exception calling createJspProjectGrammarProvider"
                               + " for " + factory.getClass().getName(), t);
        }
      }
    }
    
    if (jspPrjGP != null)
    {
      // Only factory-made providers are cached under their identifier; an identifier no factory
      // handles is looked up again on every call.
      entriesMap.put(groupIdentifier, jspPrjGP);
    }
    else
    {
      //check for default
      jspPrjGP = entriesMap.get(null);
      if (jspPrjGP == null)
      {
        GrammarProvider localTagFilesProvider = TagFileMetadataGrammarProvider.getProvider(prjContext, forNode);
          
        GrammarProvider gp = localTagFilesProvider;
        
        //Delegate the GrammarProvider for local libraries to optimize
        //away loading of grammar metadata if it's never needed.
        DelegatingGrammarProvider.GrammarProviderSource source =
          new DelegatingGrammarProvider.GrammarProviderSource()
          {
            @Override
            public GrammarProvider getGrammarProvider()
            {
              return LocalLibraryMetadataGrammarProvider.getProvider(prjContext);
            }
          };
        // The local library provider is built only when the delegate first asks for it, so its
        // metadata is never loaded if no lookup needs it.
        GrammarProvider localTldProvider = new DelegatingGrammarProvider(source);
        
        //localTagFiles Provider overrides local tlds
        gp = new AggregateGrammarProvider(gp, localTldProvider);
        
        jspPrjGP = new JspProjectGrammarProvider(gp, prjContext, "JSP");
        entriesMap.put(null, jspPrjGP);
      }
    }
    return jspPrjGP;
  }


  private JspProjectGrammarRegistry()
  {
    super();
  }

  /**
   * Run through all known JspProjectGrammarProviderFactory MetaClasses
   * that were registered to get an instance per entry.
   */
  private static List<JspProjectGrammarProviderFactory> getJspProjectGrammarProviderFactories()
  {
    // The first call instantiates every registered factory exactly once; afterwards the list is
    // null and the already built factories are returned.
    if (s_JspProjectGrammarProviderFactoryMetaClasses != null)
    {
      //instantiate each metaclass
      for (MetaClass<JspProjectGrammarProviderFactory> metaClass : s_JspProjectGrammarProviderFactoryMetaClasses)
      {
        try
        {
          //create an instance
          s_JspProjectGrammarProviderFactories
                 .add(metaClass.newInstance());
        }
        catch (Throwable t)
        {    
          //Note - for a bit of sanity, localize any leak
          //of Throwables by the factories
          Logger.getLogger(JspProjectGrammarRegistry.class.getName())
            .log(Level.SEVERE, "Unexpected exception instantiating " + metaClass.getClassName(), t);
        }
      }
      //null out the MetaClass list - we don't need it anymore, and
      //can tell post-this that registration has been effectively disabled.
      s_JspProjectGrammarProviderFactoryMetaClasses = null;
    }
    return s_JspProjectGrammarProviderFactories;
  }

  /**
   * Identity keys make two distinct Project objects separate entries even if they compare equal.
   */
  private final Map<Project, Map<String, JspProjectGrammarProvider>> _projectGrammarProviders =
    new IdentityHashMap<Project, Map<String, JspProjectGrammarProvider>>();
    
  private static ArrayList<MetaClass<JspProjectGrammarProviderFactory>> s_JspProjectGrammarProviderFactoryMetaClasses =
    new ArrayList<MetaClass<JspProjectGrammarProviderFactory>>();
    
  private static final ArrayList<JspProjectGrammarProviderFactory> s_JspProjectGrammarProviderFactories =
    new ArrayList<JspProjectGrammarProviderFactory>();


  private static final JspProjectGrammarRegistry _instance =
    new JspProjectGrammarRegistry();
}
