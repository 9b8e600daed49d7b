package oracle.jdeveloper.webapp;

import java.util.List;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;

/**
 * One delegate serves one DelegatingXMLSourceNode, which forwards its XML-model hooks here.
 * Implementations are created by an XMLSourceNodeDelegateFactory, or by the node's default when
 * there is no project.
 */
public abstract class XMLSourceNodeDelegate
{
    /**
     * Returns the identifier that specifies the kind of document the
     * XMLSourceNode represents.
     */
    public abstract String getIdentifier();

    /**
     * Returns the identifier hierarchy of the kind of document the
     * XMLSourceNode represents.
     */
    public abstract List<String> getIdentifierHierarchy();

    /**
     * This method is expected to return whether or not other namespaces are allowed inside
     * the content of the document.
     *
     * @return boolean indicating other namespaces should be allowed in the content.
     */
    public abstract boolean allowOtherNamespaceInContent();

    /**
     * This method is expected to return whether or not EL expressions are
     * allowed in attribute values of the document.
     *
     * @return boolean indicating EL attribute values are allowed.
     */
    public abstract boolean allowElAttributeValues();

    /**
     * Called when the XML model is needed. Implementations of this method should
     * return an {@code XmlModel} that is appropriate for this type of document.
     *
     * @param context The creating {@code JDevXmlContext} object.
     * @param cachedMetadataProvider The metadata provider.
     * @return A model representing the XML Document object.
     */
    public abstract XmlModel createXmlModel(final JDevXmlContext context, final MetadataProvider cachedMetadataProvider);

    /**
     * Creates the JDevXmlContext for the supplied IDE context.
     *
     * @param ideContext The IDE context.
     * @return The created JDevXmlContext.
     */
    public abstract JDevXmlContext createContext(Context ideContext);

    /**
     * Clients should register any necessary {@code GrammarResolver}
     * extensions in this method.
     *
     * @param context
     * @param grammarResolver
     */
    public abstract void createGrammarResolverExtensions(final JDevXmlContext context, 
                                                         final GrammarResolver grammarResolver);

    /**
     * Called to get the {@link GrammarProvider} instance that provides the default grammar
     * for the supplied {@code context}.
     *
     * @param context The {@code JDevXmlContext} for which
     * a grammar provider is being sought.
     * @return The GrammarProvider.
     * @see GrammarProvider
     */
    public abstract GrammarProvider createGrammarProvider(final JDevXmlContext context);

    /**
     * Creates the MetadataProvider for the supplied context.
     *
     * @param context The JDevXmlContext.
     * @param isSourceModel Whether the provider is for the source model.
     * @return The MetadataProvider.
     */
    public abstract MetadataProvider createMetadataProvider(final JDevXmlContext context, boolean isSourceModel);


    /**
     * @param context
     * @return true if the default view factories should be registered.
     */
    public abstract boolean registerViewFactories(final JDevXmlContext context);

    /**
     * @param context
     * @return true if the default GUI factories should be registered.
     */
    public abstract boolean registerGuiFactories(final JDevXmlContext context);

    /**
     * Called to get the completion insight provider.
     */
    public abstract XMLCompletionInsightProvider createInsightProvider(final JDevXmlContext context);

    /**
     * This method provides the DocumentScannerFactory for the buffer that
     * corresponds to the given context.
     *
     * @return The DocumentScannerFactory
     * @param ideContext The IDE context
     * @param context The JDevXmlContext
     */
    public abstract DocumentScannerFactory getDocumentScannerFactory(final Context ideContext, final JDevXmlContext context);

    /**
     * This method provides the ParserConfiguration for the parser that
     * corresponds to the given context.
     *
     * @param context The JDevXmlContext
     * @return The ParserConfiguration
     */
    public abstract ParserConfiguration getParserConfiguration(final JDevXmlContext context);

    /**
     * Hook invoked after the document has been reformatted.
     *
     * @param context The JDevXmlContext
     */
    public abstract void postReformatHook(final JDevXmlContext context);

    /**
     * The owning node is fixed for the delegate's lifetime. Subclasses reach it through
     * getDelegatingXMLSourceNode.
     */
    protected XMLSourceNodeDelegate(DelegatingXMLSourceNode delegatingXMLSourceNode)
    {
        m_DelegatingXMLSourceNode = delegatingXMLSourceNode;
    }

    protected final DelegatingXMLSourceNode getDelegatingXMLSourceNode()
    {
        return m_DelegatingXMLSourceNode;
    }

    private final DelegatingXMLSourceNode m_DelegatingXMLSourceNode;
}
