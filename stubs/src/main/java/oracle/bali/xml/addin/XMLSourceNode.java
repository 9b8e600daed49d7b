// Stand-in for the IDE's XML source node: a text node whose XML contexts (one a project) are made
// on first use through the node's factory hooks, which subclasses override.
package oracle.bali.xml.addin;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.indexing.IndexingMetadataMapper;
import oracle.bali.xml.indexing.IndexingProvider;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;

public class XMLSourceNode extends TextNode
{
  private final Map<Project, JDevXmlContext> _contexts = new HashMap<Project, JDevXmlContext>();

  public XMLSourceNode()
  {
  }

  public XMLSourceNode(URL url)
  {
    super(url);
  }

  /** The XML context of the XML source node the IDE context names (made on first use), or null. */
  public static JDevXmlContext getXmlContext(Context ideContext)
  {
    Node node = (ideContext == null) ? null : ideContext.getNode();
    if (!(node instanceof XMLSourceNode))
      return null;
    return ((XMLSourceNode) node)._getXmlContext(ideContext);
  }

  /** This node's XML context in the project (made on first use), or null. */
  public JDevXmlContext getXmlContext(Project project)
  {
    Context ideContext = new Context(null, project);
    ideContext.setNode(this);
    return _getXmlContext(ideContext);
  }

  public synchronized boolean hasXmlContextBeenCreated()
  {
    return !_contexts.isEmpty();
  }

  private synchronized JDevXmlContext _getXmlContext(Context ideContext)
  {
    Project project = ideContext.getProject();
    JDevXmlContext context = _contexts.get(project);
    if (context == null)
    {
      context = createContext(ideContext);
      if (context != null)
        _contexts.put(project, context);
    }
    return context;
  }

  /** Makes the XML context of this node: a plain XML document's context. */
  protected JDevXmlContext createContext(Context ideContext)
  {
    return new JDevXmlContext(ideContext);
  }

  /** Makes the model of an XML context of this node: a plain XML model. */
  protected XmlModel createXmlModel(JDevXmlContext xmlContext, MetadataProvider cachedMetadataProvider)
  {
    return new XmlModel(cachedMetadataProvider);
  }

  protected MetadataProvider createMetadataProvider(JDevXmlContext xmlContext, boolean isSourceModel)
  {
    return null;
  }

  public GrammarProvider createGrammarProvider(JDevXmlContext xmlContext)
  {
    return null;
  }

  protected void createGrammarResolverExtensions(JDevXmlContext xmlContext, GrammarResolver grammarResolver)
  {
  }

  protected void registerViewFactories(JDevXmlContext xmlContext)
  {
  }

  protected void registerGuiFactories(JDevXmlContext xmlContext)
  {
  }

  public XMLCompletionInsightProvider createInsightProvider(JDevXmlContext xmlContext)
  {
    return null;
  }

  /** The factory of the scanner that reads this node's text: a plain XML one at this level. */
  public DocumentScannerFactory getDocumentScannerFactory(Context ideContext, JDevXmlContext xmlContext)
  {
    return new DocumentScannerFactory();
  }

  public ParserConfiguration getParserConfiguration(JDevXmlContext xmlContext)
  {
    return null;
  }

  public void postReformatHook(JDevXmlContext xmlContext)
  {
  }

  /** The id under which the document's resource bundle is kept: the document's URL. */
  public String getBundleId()
  {
    URL url = getURL();
    return (url == null) ? null : url.toExternalForm();
  }

  /** The metadata files that say what the indexer records for this kind of document; none here. */
  public List<URL> getIndexingMetadataURLS()
  {
    return new ArrayList<URL>();
  }

  /** The mapping of metadata keys for indexing: each key maps to itself. */
  public IndexingMetadataMapper getIndexingMetadataMapper()
  {
    return new IndexingMetadataMapper()
    {
      public XmlKey getXmlKeyFor(XmlKey key, boolean indexing)
      {
        return key;
      }
    };
  }

  protected IndexingProvider createIndexingProviderImpl()
  {
    return new IndexingProvider(getIndexingMetadataMapper(), new ArrayList<IndexingFactory>());
  }

  /** The node's text buffer as it is now. */
  protected TextBuffer getTextBufferDirectly()
  {
    return getTextBuffer();
  }

  /** Closing the node disposes of its XML contexts. */
  protected void closeImpl() throws IOException
  {
    List<JDevXmlContext> contexts;
    synchronized (this)
    {
      contexts = new ArrayList<JDevXmlContext>(_contexts.values());
      _contexts.clear();
    }
    for (JDevXmlContext context : contexts)
      context.dispose();
    super.closeImpl();
  }
}
