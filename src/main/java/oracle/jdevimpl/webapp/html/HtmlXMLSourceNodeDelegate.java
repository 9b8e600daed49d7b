/*
 * Supplies the HTML-specific parts of an XML source node: model, context, grammar, metadata,
 * views, GUI factories, completion insight, document scanning and parsing. The grammar provider
 * starts from the loose HTML 4 DTD, which is augmented when other namespaces or EL values are
 * allowed. The metadata provider multiplexes one shared HTML annotations provider over a lazily
 * built grammar-based base. When the context is an HtmlXmlContext, both HTML layers are handed to
 * it, so it can later swap the grammar when the Doctype changes. After an XML reformat,
 * postReformatHook reformats each script body as JavaScript, all under the buffer's write lock.
 */
package oracle.jdevimpl.webapp.html;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.undo.UndoableEdit;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.ParserConfiguration;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.editor.insight.XMLCompletionInsightProvider;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.SimpleGrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarExtension;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.undo.UndoableEditIdeCommand;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.grammar.GrammarMetadataProvider;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.textlanguage.JavaScriptTextLanguage;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.javascript.editor.format.JavaScriptFormatter;
import oracle.ide.javascript.model.JsFile;
import oracle.ide.javascript.node.ModelManager;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.webapp.common.WebAppGuiFactory;
import oracle.jdevimpl.webapp.html.grammar.AugmentedHtmlGrammarFactory;
import oracle.jdevimpl.webapp.html.grammar.HtmlGrammarExtension;
import oracle.jdevimpl.webapp.html.insight.HtmlCompletionInsightProvider;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptInHtmlUtils;
import oracle.jdevimpl.webapp.metadata.ComplexMetadataProvider;
import oracle.jdevimpl.webapp.metadata.DelegatingMetadataProvider;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.metadata.MultiplexMetadataProvider;
import oracle.jdevimpl.webapp.metadata.NSConvertingMetadataProvider;
import oracle.jdevimpl.webapp.metadata.annotations.HtmlResourceBundle;

import org.w3c.dom.Node;

public class HtmlXMLSourceNodeDelegate extends XMLSourceNodeDelegate
{
  public HtmlXMLSourceNodeDelegate(WebDocumentNode webDocumentNode)
  {
    super(webDocumentNode);
  }

  public String getIdentifier()
  {
    return IDENTIFIER;
  }

  /**
   * A new single-element list is built on each call, so callers may change it without affecting
   * this delegate.
   */
  public List<String> getIdentifierHierarchy()
  {
    List<String> identifierHierarchy = new ArrayList<String>();
    identifierHierarchy.add(IDENTIFIER);
    return identifierHierarchy;
  }

  /**
   * The exact class is compared, so subclasses of HtmlSourceNode get true; the result decides
   * whether createHtmlGrammarProvider augments the default grammar.
   */
  public boolean allowOtherNamespaceInContent()
  {
    // Every delegating node except a plain HtmlSourceNode gets a lenient grammar.
    return getDelegatingXMLSourceNode().getClass() != HtmlSourceNode.class;
  }
  
  /**
   * Always false here, so augmentation in createHtmlGrammarProvider depends only on
   * allowOtherNamespaceInContent unless a subclass overrides this.
   */
  public boolean allowElAttributeValues()
  {
    return false;
  }
  

  @Override
  public XmlModel createXmlModel(JDevXmlContext xmlContext, 
                                 MetadataProvider metadataProvider)
  {
    return new HtmlXmlModel(metadataProvider);
  }

  @Override
  public JDevXmlContext createContext(Context ideContext)
  {
    JDevXmlContext context = new HtmlXmlContext(ideContext);
    context.finishInitialization();
    return context;
  }

  @Override
  public void createGrammarResolverExtensions(JDevXmlContext context,
                                              GrammarResolver resolver)
  {
    // The null-namespace extension covers plain HTML without a namespace; the second covers
    // elements in the XHTML namespace. Both go to the same resolver.
    GrammarExtension htmlExtension = new HtmlGrammarExtension(null);
    GrammarExtension xhtmlExtension = new HtmlGrammarExtension(
                    "http://www.w3.org/1999/xhtml");
    resolver.addGrammarExtension(htmlExtension);
    resolver.addGrammarExtension(xhtmlExtension);
  }

  @Override
  public GrammarProvider createGrammarProvider(JDevXmlContext context)
  {
    // The HTML provider is built with no base layer; SimpleHtmlGrammarProvider accepts a null
    // base.
    GrammarProvider base = null;
    GrammarProvider gp = createHtmlGrammarProvider(context, base);
    return gp;
  }


  @Override
  public MetadataProvider createMetadataProvider(JDevXmlContext context,
                                                 boolean isSourceModel)
  {
    // The base grammar metadata provider is created on first request and cached in the anonymous
    // source, so the context's grammar resolver is read only when metadata is first needed.
    DelegatingMetadataProvider.MetadataProviderSource providerSource = 
      new DelegatingMetadataProvider.MetadataProviderSource()
        {
        private MetadataProvider baseXmlMDProvider;
        public MetadataProvider getMetadataProvider()
        {
          if (baseXmlMDProvider == null)
              baseXmlMDProvider =
                new GrammarMetadataProvider(context.getGrammarResolver());
          if (baseXmlMDProvider == null)
              baseXmlMDProvider = new ComplexMetadataProvider();
          return baseXmlMDProvider;
        }
    };

    MetadataProvider metadataProvider =
      new DelegatingMetadataProvider(providerSource);
    // The delegating provider becomes the fallback layer beneath the per-namespace HTML providers
    // added by createHtmlMetadataProvider.
    MultiplexMetadataProvider htmlMdProvider =
        createHtmlMetadataProvider(context, metadataProvider);

    // Only an HtmlXmlContext keeps a reference to the HTML metadata layer; other contexts just
    // receive the provider.
    if (context instanceof HtmlXmlContext)
        ((HtmlXmlContext) context).setHtmlMetadataProviderLayer(htmlMdProvider);

    return htmlMdProvider;
  }

  @Override
  public boolean registerViewFactories(JDevXmlContext context)
  {
    context.registerViewFactory(new HtmlViewFactory());
    return true;
  }

  @Override
  public boolean registerGuiFactories(JDevXmlContext context)
  {
    context.registerGuiFactory(HtmlGuiFactory.getHtmlGuiFactory());
    context.registerGuiFactory(WebAppGuiFactory.getWebAppGuiFactory());
    return true;
  }

  @Override
  public XMLCompletionInsightProvider createInsightProvider(JDevXmlContext xmlContext)
  {
    // The scanner factory used by insight is given a fresh IDE context created from the XML
    // context.
    DocumentScannerFactory factory = getDocumentScannerFactory(xmlContext.createContext(), xmlContext);
    return new HtmlCompletionInsightProvider(xmlContext, factory);
  }

  @Override
  public DocumentScannerFactory getDocumentScannerFactory(Context context, JDevXmlContext xmlContext)
  {
    return new HtmlDocumentScannerFactory(context, xmlContext);
  }

  @Override
  public ParserConfiguration getParserConfiguration(JDevXmlContext xmlContext)
  {
    return new HtmlParserConfiguration(xmlContext);
  }

  /**
   * JavaScriptFormatData stores data for postReformatHook.
   */
  private static class JavaScriptFormatData {
    int startOffset; // beginning of JavaScript source. first character of the script text.
    int endOffset; // end of XML text section. points to the character
    // after the script: '<' before </script> excluded
    int fixedIndent; // indent of <script> plus 2 spaces
  };

  /**
   * Reformats the JavaScript text inside script elements separately,
   * after the XML reformat has been done.
   */
  @Override
  public void postReformatHook(JDevXmlContext xmlContext)
  {
    JsFile jsModel;
    // The write lock is held across both collecting the offsets and editing, so other writers
    // cannot shift the collected offsets before they are used.
    TextBuffer buffer = xmlContext.getIdeDocument().acquireTextBuffer();

    buffer.writeLock();
    try {
      // prepare data for formatting
      List<JavaScriptFormatData> formatDataList = new ArrayList<JavaScriptFormatData>();
      XmlModel model = xmlContext.getSourceModel();
      // The read lock only covers the DOM traversal and offset lookups. It is released before any
      // buffer edit.
      model.acquireReadLock();
      try {
        TreeTraversal traversal = model.getTreeTraversal();
        // Each text node whose parent element's text language is JavaScript yields one entry.
        // Other nodes are skipped.
        for (Node node : traversal.allNodes(model.getDocument())) {
          if (!DomUtils.isText(node))
            continue;
          if (_isJavaScriptNode(model, node.getParentNode())) {
            // get text section offsets
            int[] offsets = new int[2];
            // offsets[0] and offsets[1] receive the text node's start and end.
            // fixJavaScriptOffsets then narrows them to the script text described in
            // JavaScriptFormatData.
            model.getDomModel().getTextOffsets(node, offsets);
            // adjust the offsets to the script text
            JavaScriptInHtmlUtils.fixJavaScriptOffsets(buffer, offsets);
            // add data for formatting
            JavaScriptFormatData formatData = new JavaScriptFormatData();
            formatData.startOffset = offsets[0];
            formatData.endOffset = offsets[1];
            // get indent
            offsets = new int[2];
            model.getDomModel().getTextOffsets(node.getParentNode(), offsets);
            LineMap lineMap = buffer.getLineMap();
            int parentStartLine = lineMap.getLineFromOffset(offsets[0]);
            int parentStartLineStartOffset = lineMap.getLineStartOffset(parentStartLine);
            // The indent is the script element's column plus two. Example: a script tag at offset
            // 110 on a line starting at offset 100 is at column 10, which gives fixedIndent 12.
            formatData.fixedIndent =
                offsets[0] - parentStartLineStartOffset + _JAVASCRIPT_INDENT_INSIDE_PARENT;
            formatDataList.add(formatData);
          }
        }
      } finally {
        model.releaseReadLock();
      }
      // When no script text is found, no edit is opened and no command is invoked.
      if (formatDataList.size() > 0) {
        buffer.beginEdit();
        try {
          // format JavaScript parts. Process in reverse order so text inserted in the end
          // does not change offsets of others
          for (int i = formatDataList.size() - 1; i >= 0; i--) {
            int start = formatDataList.get(i).startOffset;
            int end = formatDataList.get(i).endOffset;
            int fixedIndent = formatDataList.get(i).fixedIndent;
            // The JavaScript model is fetched again on each pass, after the previous replacement
            // has changed the buffer.
            jsModel = (JsFile)ModelManager.getManager().getModel(xmlContext.getIdeDocument());
            JavaScriptFormatter formatter =
              new JavaScriptFormatter(jsModel, start, end, fixedIndent);
            formatter.reformat();
            String formattedText = formatter.getReformattedText();
            // ensure text is enclosed in new line characters
            String prefix = "";
            // The body is made to start on its own line and end with a newline plus the script
            // tag's column in spaces. Example: fixedIndent 12 appends 10 spaces, so the closing
            // tag lines up with the opening tag at column 10.
            if (!formattedText.startsWith("\n"))
              prefix = "\n";
            String suffix = "";
            if (!formattedText.endsWith("\n"))
              suffix = "\n";
            for (int j = 0; j < (fixedIndent - _JAVASCRIPT_INDENT_INSIDE_PARENT); j++)
              suffix += " ";
            formattedText = prefix + formattedText + suffix;
            // Removing and then inserting at the same start replaces exactly the original script
            // range. Later entries were handled first, so this range is still accurate.
            buffer.remove(start, end - start);
            buffer.insert(start, formattedText.toCharArray());
          }
        } finally {
          // The edit is closed in the finally block even if a formatting step throws. It is then
          // run as an IDE command built on the XML context's IDE context, so the whole reformat
          // forms one undoable edit.
          UndoableEdit edit = buffer.endEdit();
          try {
            Command command = new UndoableEditIdeCommand(edit);
            command.setContext(xmlContext.createContext());
            CommandProcessor.getInstance().invoke(command);
          } catch (Exception e) {
          }
        }
      }
    } finally {
      buffer.writeUnlock();
    }
  }

  /**
   *
   * @param grammarProvider XML grammar provider that will be the base we should
   *                        extend with our HTML grammar. 
   */
  protected SimpleGrammarProvider createHtmlGrammarProvider(JDevXmlContext context,
                                                            GrammarProvider grammarProvider)
  {
    // The default grammar is augmented when either flag is true; otherwise the plain DTD grammar
    // is used.
    boolean allowOtherNS = allowOtherNamespaceInContent();
    boolean allowEL = allowElAttributeValues();
    boolean augment = allowOtherNS || allowEL;

    // The grammar is null when the DTD fails to load. Augmentation is then skipped, and the
    // provider holds no HTML grammar until a non-null one is set.
    Grammar grammar = createDefaultHtmlGrammar();
    if (grammar != null && augment){
        grammar =
          AugmentedHtmlGrammarFactory.getAugmentedGrammar(grammar,
                                                          allowOtherNS,
                                                          allowEL);
    }
    
   SimpleHtmlGrammarProvider gp =
      new SimpleHtmlGrammarProvider(grammarProvider, grammar);

    // Stored on the context so that HtmlXmlContext can pass a Doctype-based grammar to
    // setHtmlGrammar later.
    if (context instanceof HtmlXmlContext)
      ((HtmlXmlContext)context).setHtmlGrammarProviderLayer(gp);

    return gp;
  }

  /**
   * Default HTML grammar. Will be replaced dynamically when a different
   * Doctype is specified.
   */
  protected Grammar createDefaultHtmlGrammar()
  {
      // Loads the loose HTML 4 DTD with no namespace and root element html. On IOException the
      // trace is printed and null is returned.
      try {
          Grammar grammar =
              DtdRegistry.getGrammarDefinition(null, "html",
                  "http://www.w3.org/TR/html4/loose.dtd");
          return grammar;
      } catch (IOException ioExc) {
          ioExc.printStackTrace();
      }
      return null;
  }
  
  /**
   * SimpleHtmlGrammarProvider is a simple extension of 
   * SimpleGrammarProvider that keeps one HTML grammar layer and
   * fires an event when that grammar is replaced.
   */
  static class SimpleHtmlGrammarProvider extends SimpleGrammarProvider
  {
    /**
     * The current HTML layer; it is also kept in the layer grammar map under its target namespace.
     */
    private Grammar m_HtmlGrammar;

    /**
     * @param baseGrammarProvider the base may be <code>null</code>
     * @param htmlGrammar the initial HTML grammar; may be <code>null</code>
     */
    SimpleHtmlGrammarProvider(GrammarProvider baseGrammarProvider, Grammar htmlGrammar)
    {
      super(baseGrammarProvider);
      setHtmlGrammar(htmlGrammar);
    }



    /**
     * Sets the new grammar, unless it is <code>null</code> or has the
     * same identifier as the current one.
     * 
     * @param htmlGrammar the new grammar 
     */
    void setHtmlGrammar(Grammar htmlGrammar)
    {
      // In the early-return cases no event fires. Passing null, which happens when no grammar
      // could be built, keeps the current grammar.
      if (htmlGrammar == null)
        return;

      if (m_HtmlGrammar == htmlGrammar)
        return;

      if (m_HtmlGrammar != null &&
          m_HtmlGrammar.getGrammarIdentifier().
          equals(htmlGrammar.getGrammarIdentifier()))
        return;

      Grammar oldHtmlGrammar = m_HtmlGrammar;
      m_HtmlGrammar = htmlGrammar;

      Set grammarsRemoved = null;
      if (oldHtmlGrammar != null){
        // The old entry is removed by its namespace before the new one is put. When both share a
        // namespace, the put simply replaces it.
        getLayerGrammarMap().remove(oldHtmlGrammar.getTargetNamespace());
        grammarsRemoved = Collections.singleton(oldHtmlGrammar);
      }

      Set grammarsAdded = null;
      if (m_HtmlGrammar != null){
        getLayerGrammarMap().put(m_HtmlGrammar.getTargetNamespace(),
          m_HtmlGrammar);
        grammarsAdded = Collections.singleton(m_HtmlGrammar);
      }

      // Listeners receive singleton sets. On the first set, from the constructor, the removed set
      // is null.
      fireEvent(grammarsAdded, grammarsRemoved, null);
    }


    /**
     * This can help us get to the HTML grammar, if we already
     * received it
     * @return the HTML grammar
     */
    Grammar getHtmlGrammar()
    {
      return m_HtmlGrammar;
    }
  }

  protected MultiplexMetadataProvider createHtmlMetadataProvider(JDevXmlContext xmlContext,
                                                                 MetadataProvider metadataProvider)
  {
    // The given provider serves as the fallback beneath the namespace-specific HTML providers.
    MultiplexMetadataProvider md =
        new MultiplexMetadataProvider(metadataProvider);

    try {
        // Both registrations get the same shared instance, which gains each namespace as
        // compatible. An IOException skips the rest, and md is returned with whatever was added.
        MetadataProvider htmlMdProvider =
            getHtmlMetadataProvider(null, "http://www.w3.org/TR/html4/loose.dtd");
        md.addMetadataProvider(null, htmlMdProvider);

        htmlMdProvider =
            getHtmlMetadataProvider("http://www.w3.org/1999/xhtml",
                "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd");
        md.addMetadataProvider("http://www.w3.org/1999/xhtml", htmlMdProvider);
    } catch (IOException ioExc) {
        ioExc.printStackTrace();
    }
    return md;
  }

  protected MetadataProvider getHtmlMetadataProvider(String namespace, String sysID) throws IOException
  {
    MetadataProvider baseMetadata = getSharedHtmlMetadataProvider();

    // Each call adds the namespace, null for plain HTML, to the compatible namespaces of the one
    // shared provider. Successive delegates therefore accumulate namespaces on it.
    if (baseMetadata instanceof NSConvertingMetadataProvider)
        ((NSConvertingMetadataProvider)baseMetadata).addCompatibleNamespace(namespace);

    return baseMetadata;
  }


  /**
   * The first call loads HtmlAnnotations.xml, wraps it for the loose HTML 4 DTD and registers it
   * under HTML_BASE_ID. Later calls reuse the registered provider. A metadata file failure is
   * rethrown as IOException.
   */
  protected static MetadataProvider getSharedHtmlMetadataProvider() throws IOException
  {
    // Html metadata is simply a standalone metadata provider for now
    MetadataProvider baseMetadata =
      MetadataRegistry.getInstance().getMetadataProvider(HTML_BASE_ID);
    if (baseMetadata == null) {
      URL url = HtmlResourceBundle.class.getResource("HtmlAnnotations.xml");
      try {
        baseMetadata = MetadataUtils.loadStandaloneMetadataProvider(url);
        baseMetadata =
            new NSConvertingMetadataProvider(baseMetadata, "http://www.w3.org/TR/html4/loose.dtd");
        MetadataRegistry.getInstance().registerMetadataProvider(HTML_BASE_ID,
                                                                baseMetadata);
      } catch (StandaloneMetadataFileException exc) {
        throw new IOException(exc.getLocalizedMessage());
      }
    }
    return baseMetadata;
  }
    

  /**
   * The node's text language is compared by identity with the JavaScript text language singleton.
   */
  private static boolean _isJavaScriptNode(AbstractModel model, Node node)
  {
    XmlMetadataResolver resolver = model.getXmlMetadataResolver();
    if (resolver.getTextLanguage(node) == JavaScriptTextLanguage.getInstance()) {
      return true;
    } else {
      return false;
    }
  }
  
  

  /** Id under which the shared HTML metadata provider is registered */
  private static final String HTML_BASE_ID = "HTML_BASE";

  /**
   * When JavaScript is reformatted inside HTML reformat it is relative to 
   * JavaScript code start. 
   * We keep script opening tag at the same indent as preceding code and we put
   * code inside the script tag indented exactly by two spaces.
   * i.e. script tag is as a new html named entity.  
   */
  private static final int _JAVASCRIPT_INDENT_INSIDE_PARENT = 2;
  
  /**
   * Returned by getIdentifier and the sole entry of getIdentifierHierarchy.
   */
  public static final String IDENTIFIER = "HTML";

}
