/*
 * Resolves JSP metadata for one project by layering the given project metadata over the base
 * metadata provider from MetadataRegistry and evaluating it through a JspProjectMetadataEvaluator
 * built on first use. For a project-bound context, the constructor also fetches the project's
 * grammar provider from JspProjectGrammarRegistry under the given identifier and attaches a
 * listener to it. After that, each grammar change clears both the inherited caches and the
 * evaluator's metadata cache. The registry's JspProjectEntry creates this resolver with the
 * identifier "JSP" and calls clearCaches when the project closes.
 */
package oracle.jdevimpl.webapp.jsp.metadata;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.GrammarProviderAdapter;
import oracle.bali.xml.grammar.GrammarProviderEvent;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.MetadataSchemaRegistry;
import oracle.ide.Context;
import oracle.jdevimpl.webapp.jsp.grammar.JspProjectGrammarRegistry;
import oracle.jdevimpl.webapp.metadata.ComplexMetadataProvider;

/**
 * JspProjectMetadataResolverImpl resolves metadata for a particular Project.
 * Its caches are cleared whenever the project grammar provider changes.
 */
class JspProjectMetadataResolverImpl extends AbstractJspProjectMetadataResolverImpl
{
  /**
   * @param prjContext   context of project
   * @param projectMetadata project metadata, layered over the base metadata
   * @param identifier identifier of the project grammar
   */
  JspProjectMetadataResolverImpl(Context prjContext,
                                 MetadataProvider projectMetadata,
                                 String identifier)
  {
    super(prjContext);

    // The base metadata is the bottom layer and projectMetadata sits above it; the registry passes
    // in its stacked extension, tag file and local library providers here.
    ComplexMetadataProvider complexMetadataProvider
        = new ComplexMetadataProvider(MetadataRegistry.getInstance().getBaseMetadataProvider());
    complexMetadataProvider.setLayerMetadataProvider(projectMetadata);

    m_MetadataProvider = complexMetadataProvider;

    // m_Project is an inherited field; without a project no grammar provider is fetched, so
    // getGrammarProvider returns null.
    if (m_Project != null)
    {
      m_PrjGrammarProvider = JspProjectGrammarRegistry.getRegistry().getGrammarProvider(prjContext, null, identifier);
      // The registry may have no grammar provider for this identifier, in which case no listener
      // is attached and caches are cleared only when clearCaches is called directly.
      if (m_PrjGrammarProvider != null)
        m_PrjGrammarProvider.addGrammarProviderListener(m_PrjGrammarListener);
    }
  }

  @Override
  protected GrammarProvider getGrammarProvider()
  {
    return m_PrjGrammarProvider;
  }

  @Override
  protected JspProjectMetadataEvaluator getMetadataEvaluator()
  {
    // Created once and then kept: clearCaches empties the evaluator's cache but does not replace
    // the evaluator.
    if (m_MetadataEvaluator == null)
      m_MetadataEvaluator = new JspProjectMetadataEvaluator(
                                m_MetadataProvider,
                                MetadataSchemaRegistry.getInstance().getMetadataGrammarResolver(),
                                null,
                                m_Project);
    return m_MetadataEvaluator;
  }

  @Override
  protected MetadataProvider getMetadataProvider()
  {
    return m_MetadataProvider;
  }

  @Override
  protected void clearCaches()
  {
    super.clearCaches();
    // The evaluator does not exist until the first lookup, so there may be nothing to clear yet.
    if (m_MetadataEvaluator != null)
      m_MetadataEvaluator.clearMetadataCache();
  }

  /**
   * Field initializers run before the constructor body, so this listener already exists when the
   * constructor registers it.
   */
  private GrammarProviderAdapter m_PrjGrammarListener
      = new GrammarProviderAdapter()
        {
            public void grammarProviderChanged(GrammarProviderEvent e)
            {
              JspProjectMetadataResolverImpl.this.clearCaches();
            }
          };

  private GrammarProvider m_PrjGrammarProvider;
  private JspProjectMetadataEvaluator m_MetadataEvaluator;

  private final MetadataProvider m_MetadataProvider;
}
