package oracle.jdeveloper.webapp;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ide.util.MetaClass;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.javatools.util.WeightedList;

/**
 * Forwards document-specific behaviour to a single delegate chosen lazily on first use. Every
 * forwarding method initialises the delegate before calling it, so callers need no setup order.
 */
public abstract class DelegatingXMLSourceNode extends XMLSourceNode
{
    /**
     * Constructs a DelegatingXMLSourceNode with a null URL.
     */
    public DelegatingXMLSourceNode()
    {
        super();
    }

    /**
     * Constructs a DelegatingXMLSourceNode with a URL.
     * @param url The URL.
     */
    public DelegatingXMLSourceNode(URL url)
    {
        super(url);
    }

    /**
     * Register a new XMLSourceNodeDelegateFactory in the {@link DelegatingXMLSourceNode}
     * class with the default factory weight of 1.0.
     *
     * @param xmlSourceNodeDelegateFactoryMetaClass The XMLSourceNodeDelegateFactory
     *        meta class to be registered.
     * @throws IllegalStateException Thrown if an attempt is made to invoke this
     * method once the registered factories have been instantiated.
     */
    public static final void registerXMLSourceNodeDelegateFactory(
              MetaClass<XMLSourceNodeDelegateFactory> xmlSourceNodeDelegateFactoryMetaClass)
    {
        registerXMLSourceNodeDelegateFactory(xmlSourceNodeDelegateFactoryMetaClass, 1.0);
    }

    /**
     * Register a new XMLSourceNodeDelegateFactory in the {@link DelegatingXMLSourceNode}
     * class and specify its weight.
     *
     * @param xmlSourceNodeDelegateFactoryMetaClass The XMLSourceNodeDelegateFactory
     *        meta class to be registered.
     * @param weight The weight of the factory.
     * @throws IllegalStateException Thrown if an attempt is made to invoke this
     * method once the registered factories have been instantiated.
     */
    public static final void registerXMLSourceNodeDelegateFactory(
              MetaClass<XMLSourceNodeDelegateFactory> xmlSourceNodeDelegateFactoryMetaClass, double weight)
    {
        // Registration and first delegate creation share one static lock, so a factory cannot be
        // added while the list is being turned into instances.
        synchronized ( m_Lock )
        {
            // The metaclass list is set to null once factories have been instantiated.
            // Registrations that arrive afterwards are rejected instead of being silently ignored.
            if ( m_XMLSourceNodeDelegateFactoryMetaClasses == null )
                throw new IllegalStateException("registerXMLSourceNodeDelegateFactory called post registration time");

            m_XMLSourceNodeDelegateFactoryMetaClasses.add(
                            xmlSourceNodeDelegateFactoryMetaClass, weight );
        }
    }
    
    /**
     * No XMLSourceNode-level client should call this method. Clients should call 
     * {@link XMLSourceNodeDelegateIdentifierUtils#getNodeIdentifier(oracle.ide.Context)} 
     * instead. The identifier specifies the kind of document the XMLSourceNode
     * represents, as supplied by its delegate.
     */
    public final String getIdentifier(Context ideContext)
    {
        initXMLSourceNodeDelegateIfNecessary(ideContext);
        return m_XMLSourceNodeDelegate.getIdentifier();
    }
    
    /**
     * Returns the identifier hierarchy of the kind of document the XMLSourceNode
     * represents, as supplied by its delegate.
     */
    public final List<String> getIdentifierHierarchy(Context ideContext)
    {
        initXMLSourceNodeDelegateIfNecessary(ideContext);
        return m_XMLSourceNodeDelegate.getIdentifierHierarchy();
    }

    /**
     * Called when the XML model is needed. The model is created by the delegate.
     *
     * @param xmlContext The creating {@code JDevXmlContext} object.
     * @param cachedMetadataProvider The metadata provider.
     * @return A model representing the XML Document object.
     */
    @Override
    protected final XmlModel createXmlModel(final JDevXmlContext xmlContext, final MetadataProvider cachedMetadataProvider)
    {
        // The IDE context is derived from the XML context because the delegate may need the
        // project to be chosen.
        Context ideContext = xmlContext.createContext();
        initXMLSourceNodeDelegateIfNecessary(ideContext);
        return m_XMLSourceNodeDelegate.
                    createXmlModel(xmlContext, cachedMetadataProvider);
    }

    /**
     * Creates the JDevXmlContext through the delegate.
     *
     * @param ideContext The IDE context.
     * @return The created JDevXmlContext.
     */
    protected final JDevXmlContext createContext(Context ideContext)
    {
        initXMLSourceNodeDelegateIfNecessary(ideContext);
        return m_XMLSourceNodeDelegate.createContext(ideContext);
    }


    /**
     * Lets the delegate register any necessary {@code GrammarResolver}
     * extensions.
     *
     * @param xmlContext
     * @param grammarResolver
     */
    protected final void createGrammarResolverExtensions(final JDevXmlContext xmlContext,
                                           final GrammarResolver grammarResolver)
    {
        initXMLSourceNodeDelegateIfNecessary(xmlContext.createContext());
        m_XMLSourceNodeDelegate.
                    createGrammarResolverExtensions(xmlContext, grammarResolver);
    }

    /**
     * Called to get the {@link GrammarProvider} instance that provides the default grammar
     * for the supplied {@code xmlContext}.
     *
     * @param xmlContext The {@code JDevXmlContext} for which
     * a grammar provider is being sought.
     * @return The GrammarProvider supplied by the delegate.
     * @see GrammarProvider
     */
    @Override
    public final GrammarProvider createGrammarProvider(final JDevXmlContext xmlContext)
    {
        Context ideContext = xmlContext.createContext();
        initXMLSourceNodeDelegateIfNecessary(ideContext);
        return m_XMLSourceNodeDelegate.
                    createGrammarProvider(xmlContext);
    }

    /**
     * Creates the MetadataProvider through the delegate.
     *
     * @param context The JDevXmlContext.
     * @param isSourceModel Whether the provider is for the source model.
     * @return The MetadataProvider supplied by the delegate.
     */
    public final MetadataProvider createMetadataProvider(final JDevXmlContext context, boolean isSourceModel)
    {
        initXMLSourceNodeDelegateIfNecessary(context.createContext());
        return m_XMLSourceNodeDelegate.
                    createMetadataProvider(context, isSourceModel);
    }


    /**
     * Registers the default view factories only if the delegate asks for it.
     *
     * @param context
     * @see XMLSourceNode#registerViewFactories(JDevXmlContext)
     */
    @Override
    protected final void registerViewFactories(final JDevXmlContext context)
    {
        initXMLSourceNodeDelegateIfNecessary(context.createContext());
        // The delegate decides whether the default view factories are still registered. Returning
        // false means only the delegate's own factories apply.
        if ( m_XMLSourceNodeDelegate.
                       registerViewFactories(context) )
          super.registerViewFactories(context);
    }

    /**
     * Registers the default GUI factories only if the delegate asks for it.
     *
     * @param context
     * @see XMLSourceNode#registerGuiFactories(JDevXmlContext)
     */
    @Override
    protected final void registerGuiFactories(final JDevXmlContext context)
    {
        initXMLSourceNodeDelegateIfNecessary(context.createContext());
        if ( m_XMLSourceNodeDelegate.
                      registerGuiFactories(context) )
          super.registerGuiFactories(context);
    }

    /**
     * Called to get the completion insight provider from the delegate.
     */
    public final XMLCompletionInsightProvider createInsightProvider(final JDevXmlContext context)
    {
        initXMLSourceNodeDelegateIfNecessary(context.createContext());
        return m_XMLSourceNodeDelegate.
                        createInsightProvider(context);
    }

    /**
     * This method provides the DocumentScannerFactory for the buffer that
     * corresponds to the given context, as supplied by the delegate.
     *
     * @return The DocumentScannerFactory
     * @param ideContext The IDE context
     * @param xmlContext The JDevXmlContext
     */
    @Override
    public final DocumentScannerFactory getDocumentScannerFactory(final Context ideContext, final JDevXmlContext xmlContext)
    {
        initXMLSourceNodeDelegateIfNecessary(ideContext);
        return m_XMLSourceNodeDelegate.
                    getDocumentScannerFactory(ideContext, xmlContext);
    }

    /**
     * This method provides the ParserConfiguration for the parser that
     * corresponds to the given context, as supplied by the delegate.
     *
     * @param context The JDevXmlContext
     * @return The ParserConfiguration
     */
    public final ParserConfiguration getParserConfiguration(final JDevXmlContext context)
    {
        initXMLSourceNodeDelegateIfNecessary(context.createContext());
        return m_XMLSourceNodeDelegate.
              getParserConfiguration(context);
    }

    /**
     * Hook invoked after the document has been reformatted; forwarded to the
     * delegate.
     *
     * @param context The JDevXmlContext
     */
    public final void postReformatHook(final JDevXmlContext context)
    {
        initXMLSourceNodeDelegateIfNecessary(context.createContext());
        m_XMLSourceNodeDelegate.postReformatHook(context);
    }

    /**
     * Returns whether or not other namespaces are allowed inside
     * the content of the document.
     *
     * @return boolean indicating other namespaces should be allowed in the content.
     */
    public final boolean allowOtherNamespaceInContent(Context ideContext)
    {
        initXMLSourceNodeDelegateIfNecessary(ideContext);
        return m_XMLSourceNodeDelegate.allowOtherNamespaceInContent();
    }

    /**
     * Returns whether or not EL expressions are allowed in attribute values
     * of the document.
     *
     * @return boolean indicating EL attribute values are allowed.
     */
    public final boolean allowElAttributeValues(Context ideContext)
    {
        initXMLSourceNodeDelegateIfNecessary(ideContext);
        return m_XMLSourceNodeDelegate.allowElAttributeValues();
    }

    /** @see AbstractDocumentModel#closeImpl() */
    @Override
    protected void closeImpl() throws IOException
    {
        super.closeImpl();
        // Clearing the delegate means a later use after closing picks a new one again, possibly
        // with a different project context.
        m_XMLSourceNodeDelegate = null;
    }

    /**
     * Registered {@link XMLSourceNodeDelegateFactory} instances are not invoked
     * to create an {@link XMLSourceNodeDelegate} when no Project context is
     * present. In that case, {@code DelegatingXMLSourceNode} gives its subclass
     * a chance to supply its own implementation of a delegate.
     *
     * @return The default delegate.
     */
    protected abstract XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate();

    /**
     * Creates the XMLSourceNodeDelegate for this node if it does not exist yet.
     */
    private void initXMLSourceNodeDelegateIfNecessary(Context ideContext)
    {
        // The lock is static, so delegate creation for all nodes is serialised. This also guards
        // the shared factory list.
        synchronized ( m_Lock )
        {
            if ( m_XMLSourceNodeDelegate == null )
            {
                // Works on a copy with this node set, so the caller's context is not modified and
                // factories always see this node.
                ideContext = new Context(ideContext);
                ideContext.setNode(this);

                // Without a project the factories are never consulted and the subclass default is
                // used instead.
                if ( ideContext.getProject() != null )
                {
                    if ( m_XMLSourceNodeDelegateFactoryMetaClasses != null )
                    {
                        // The first time this initialization is called, get the Xml source node delegate factory
                        // instances from the factory metaclasses.

                        m_XMLSourceNodeDelegateFactories = new ArrayList<XMLSourceNodeDelegateFactory>(
                                    m_XMLSourceNodeDelegateFactoryMetaClasses.size());

                        // A factory whose instantiation throws is logged and left out. The
                        // remaining factories are still instantiated in list order.
                        for ( MetaClass<XMLSourceNodeDelegateFactory> webDocumentNodeMediatorFactoryMetaClass :
                                  m_XMLSourceNodeDelegateFactoryMetaClasses )
                        {
                            try
                            {
                                m_XMLSourceNodeDelegateFactories.add(webDocumentNodeMediatorFactoryMetaClass.newInstance());
                            }
                            catch (Throwable t)
                            {
                                LOGGER.log(Level.SEVERE,
                                    "Exception occurred while instantiating WebDocumentNodeMediatorFactory + " +
                                    webDocumentNodeMediatorFactoryMetaClass.getClassName(), t);
                            }
                        }

                        // Marks instantiation as done. This happens even if every factory failed,
                        // so later registration attempts throw.
                        m_XMLSourceNodeDelegateFactoryMetaClasses = null;
                    }


                    // Tries factories in list order; the first non-null delegate wins. If all
                    // return null or throw, the delegate stays null and the following calls would
                    // fail.
                    for ( XMLSourceNodeDelegateFactory webDocumentNodeMediatorFactory : m_XMLSourceNodeDelegateFactories )
                    {
                        try
                        {
                            m_XMLSourceNodeDelegate =
                                webDocumentNodeMediatorFactory.createXMLSourceNodeDelegate(ideContext);

                            if ( m_XMLSourceNodeDelegate != null )
                                break;
                        }
                        catch (Throwable t)
                        {
                            LOGGER.log(Level.SEVERE,
                                "Exception occurred invoking createWebDocumentNodeMediator on " +
                                webDocumentNodeMediatorFactory.getClass().getName(), t);
                        }
                    }

                }
                else
                {
                    m_XMLSourceNodeDelegate = createDefaultXMLSourceNodeDelegate();
                }

                // Only checked when assertions are enabled. Otherwise a null delegate surfaces as
                // a NullPointerException in the calling method.
                assert(m_XMLSourceNodeDelegate != null); // This should not happen
            }
        }
    }

    private XMLSourceNodeDelegate m_XMLSourceNodeDelegate;
    /**
     * Non-null only until the first project-backed delegate creation. Its state doubles as the
     * "registration still open" flag.
     */
    private static WeightedList<MetaClass<XMLSourceNodeDelegateFactory>> m_XMLSourceNodeDelegateFactoryMetaClasses =
                                                       new WeightedList<MetaClass<XMLSourceNodeDelegateFactory>>();
    private static ArrayList<XMLSourceNodeDelegateFactory> m_XMLSourceNodeDelegateFactories;

    private static Object m_Lock = new Object();
    private static final Logger LOGGER =
      Logger.getLogger(WebDocumentNode.class.getName());
}
