package oracle.jdevimpl.webapp.jsp;

import java.util.List;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.grammar.AggregateGrammarProvider;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.JspContextExtensionRegistry;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.html.HtmlXMLSourceNodeDelegate;
import oracle.jdevimpl.webapp.jsp.grammar.JspGrammarMetadataRegistry;
import oracle.jdevimpl.webapp.jsp.grammar.JspGrammarProvider;
import oracle.jdevimpl.webapp.jsp.insight.JspCompletionInsightProvider;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;
import oracle.jdevimpl.webapp.metadata.ComplexMetadataProvider;
import oracle.jdevimpl.webapp.metadata.DelegatingMetadataProvider;

/**
 * Source node delegate for JSP documents.  Supplies the JSP grammar and
 * metadata providers, view and gui factories, insight and parser
 * configuration for the document.
 */
public class JspXMLSourceNodeDelegate extends HtmlXMLSourceNodeDelegate
{
  public static final String IDENTIFIER = "JSP";
  
  public JspXMLSourceNodeDelegate(WebDocumentNode delegatingNode)
  {
    super(delegatingNode);
  }

  public String getIdentifier() 
  {
    return IDENTIFIER;
  }
  
  public List<String> getIdentifierHierarchy() 
  {
    List<String> identifiers = super.getIdentifierHierarchy(); 
    // The list from the superclass is modified in place, so this relies on it being mutable and
    // fresh for each call.
    identifiers.add(IDENTIFIER);
    return identifiers;
  }  
  
  public boolean allowOtherNamespaceInContent()
  {
    return true;
  }
  
  @Override
  public boolean allowElAttributeValues()
  {
    return true;
  }

  public XmlModel createXmlModel(JDevXmlContext xmlContext,
                                 MetadataProvider initialService)
  {
    boolean delayValidation = false;
    if (xmlContext instanceof JspXmlContext)
    {
      // Validation is delayed only for a JspXmlContext with quick start enabled; other contexts
      // validate immediately.
      delayValidation = ((JspXmlContext)xmlContext).isQuickStartEnabled();
    }    
    return new JspXmlModel(initialService, delayValidation);
  }
  
  public JDevXmlContext createContext(Context context)
  {
    // for non-project page case, indicate initialization of metadata,
    // since we don't have a metadata provider to provide it
    boolean prjMdInitialized = true;
    
    // if the JSP is being edited within a project, we want to delay
    // XML model grammar processing until the metadata provider is found,
    // at which point we'll lazily load the xml model
    if (context.getProject() != null)
    {
      // Inside a project, metadata counts as initialised only if a resolver is already registered;
      // otherwise the model loads later.
      prjMdInitialized = 
        JspProjectMetadataRegistry.getRegistry().
          hasJspProjectMetadataResolver(context.getProject());
    }
    
    JDevXmlContext xmlContext = new JspXmlContext(context, prjMdInitialized);
    // finishInitialization must run after construction, before the context is returned.
    xmlContext.finishInitialization();
    
    return xmlContext;
  }
  
  public GrammarProvider createGrammarProvider(JDevXmlContext xmlContext)
  {
    // need to add JSP core syntax, as well as other libraries
    GrammarProvider extsGrammarProvider = super.createGrammarProvider(xmlContext);
    GrammarProvider jspCoreGrammarProvider = createJspCoreGrammarProvider(xmlContext);
    
    GrammarProvider etc;
    
    GrammarProvider extendingGrammar =
      JspContextExtensionRegistry.getRegistry().getExtendingGrammarProvider(xmlContext);

    // The extending grammar is aggregated after the JSP grammar rather than replacing it.
    etc = new JspGrammarProvider(extsGrammarProvider,
                                 jspCoreGrammarProvider,
                                 xmlContext, getDelegatingXMLSourceNode());

    // If there is an extending provider, we need to combine it with the
    // JSP grammar provider.
    if (extendingGrammar != null)
    {
      etc = new AggregateGrammarProvider(etc, extendingGrammar);
    }
    return etc;
  }
  
  public MetadataProvider createMetadataProvider(final JDevXmlContext xmlContext,
                                                 boolean sourceModel)
  {                                                  
    // document-specific behavior
    MetadataProvider dfltProvider =
      super.createMetadataProvider(xmlContext, sourceModel);

    // JSP core metadata
    dfltProvider = createJspCoreMetadataProvider(xmlContext, dfltProvider);

    // Extended metadata. This will consist of metadata as registered by an
    // extending plugin, or an empty provider if no plugin extends the JSP node.
    DelegatingMetadataProvider.MetadataProviderSource extendedNodeMDSource =
        new DelegatingMetadataProvider.MetadataProviderSource()
        {
          private MetadataProvider extendedNodeMDProvider;
          public MetadataProvider getMetadataProvider()
          {
            if (extendedNodeMDProvider == null)
            {
              // The registry lookup is deferred to first use and cached; a missing provider is
              // replaced by an empty one, so the lookup is not repeated.
              extendedNodeMDProvider =
                JspContextExtensionRegistry.getRegistry().
                      getExtendingMetadataProvider(xmlContext);  
            }
            
            if (extendedNodeMDProvider == null)
            {
              // Create a dummy so this method returns a non-null provider
              // appropriate for caching.
              extendedNodeMDProvider = new ComplexMetadataProvider();        
            }
            return extendedNodeMDProvider;                 
          } 
         };
         
    MetadataProvider extendedNodeMDProvider =
      new DelegatingMetadataProvider(extendedNodeMDSource);  
      
    // If there is an provider for extended node md, combine that in.  We
    // want these metadata to be loaded after (and take precedence over)
    // general html metadata (e.g., icons).
    if (extendedNodeMDProvider != null)
    {
      // The non-null check always passes; the extended metadata is layered over the defaults so
      // that it takes precedence.
      ComplexMetadataProvider dfltProviderWrapper = 
        new ComplexMetadataProvider(dfltProvider);
      dfltProviderWrapper.setLayerMetadataProvider(extendedNodeMDProvider);
      dfltProvider = dfltProviderWrapper;
    }

    // project-specific metadata
    Project project = xmlContext.getProject();
    if (project != null)
    {
      // project context
      final Context prjContext = IdeHelper.getProjectContext(xmlContext);
      
      // JSP-specific metadata provider
      final JspProjectMetadataRegistry jspPrjMdRegistry =
        JspProjectMetadataRegistry.getRegistry();
      
      // combine default provider with JSP-specific ones
      ComplexMetadataProvider dfltProviderWrapper =
        new ComplexMetadataProvider(dfltProvider);
      // jsp-specific project metadata
      final DelegatingMetadataProvider.MetadataProviderSource mdSource =
        new DelegatingMetadataProvider.MetadataProviderSource()
        {
          public MetadataProvider getMetadataProvider()
          {
            // The lookup runs on every call, so the project provider can appear after the model is
            // created.
            return jspPrjMdRegistry.getMetadataProvider(prjContext, 
                                                        getDelegatingXMLSourceNode());
          }
        };
      MetadataProvider jspProjectMDProvider =
        new DelegatingMetadataProvider(mdSource);
        
      // Project metadata is the outermost layer and so takes precedence over the extended and core
      // metadata.
      dfltProviderWrapper.setLayerMetadataProvider(jspProjectMDProvider);
      
      dfltProvider = dfltProviderWrapper;
    }
    
    // return final metadata provider
    return dfltProvider;
  }
  
  public boolean registerViewFactories(JDevXmlContext xmlContext)
  {
    boolean ret = super.registerViewFactories(xmlContext);
    
    // add the jsp views factory
    xmlContext.registerViewFactory(JspViewFactory.getJspViewFactory());
    return ret;
  }

  public boolean registerGuiFactories(JDevXmlContext xmlContext)
  {
    // The JSP GUI factory is registered before the superclass factories, unlike the view factory,
    // which is added after.
    xmlContext.registerGuiFactory(JspGuiFactory.getJspGuiFactory());
    return super.registerGuiFactories(xmlContext);
  }
  
  public XMLCompletionInsightProvider createInsightProvider(JDevXmlContext xmlContext)
  {
    DocumentScannerFactory scannerFactory = 
       getDocumentScannerFactory(xmlContext.createContext(), xmlContext);  
    return new JspCompletionInsightProvider(xmlContext, scannerFactory);
  }

  public DocumentScannerFactory getDocumentScannerFactory(Context context, JDevXmlContext xmlContext)
  {
    return new JspDocumentScannerFactory(context, xmlContext);
  }

  public ParserConfiguration getParserConfiguration(JDevXmlContext xmlContext)
  {
    return new JspParserConfiguration(xmlContext);
  }

  protected GrammarProvider createJspCoreGrammarProvider(JDevXmlContext xmlContext)
  {
    return JspGrammarMetadataRegistry.getRegistry().getJspGrammars(xmlContext); 
  }
  
  protected MetadataProvider createJspCoreMetadataProvider(JDevXmlContext jspContext, 
                                                           MetadataProvider services)
  {
    ComplexMetadataProvider jspServices = new ComplexMetadataProvider(services);    
    jspServices.setLayerMetadataProvider(JspGrammarMetadataRegistry.getRegistry().getJspMetadata(jspContext));
    return jspServices;
  }
}
