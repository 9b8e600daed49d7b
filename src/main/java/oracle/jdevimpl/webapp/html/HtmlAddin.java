/*
 * Registers HTML and XHTML support with the IDE's registries at startup. This covers document
 * public and system IDs, brace matching, run and debug starters, editor layouts, JavaScript and
 * CSS context menus, file types, paste and drop operations, and source-node delegate factories.
 * initialize does all of it, and most registrations happen only when the IDE has a UI. It also
 * adds this object as an IDE listener, so that once every add-in has loaded, addinsLoaded hooks
 * the structure explorer to both source node types and removes the listener.
 * getHtmlSourceNodeClasses supplies the node type list that both methods walk.
 */
package oracle.jdevimpl.webapp.html;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ide.util.MetaClass;
import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.datatransfer.operation.OperationFactory;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeAdapter;
import oracle.ide.IdeEvent;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.javascript.node.ModelManager;
import oracle.ide.layout.PreferredLayoutListener;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFilter;
import oracle.ide.runner.Runner;
import oracle.ide.runner.Starter;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.javatools.editor.language.html.HTMLBraceProvider;
import oracle.jdeveloper.model.JavaNode;
import oracle.jdeveloper.resource.ModelArb;
import oracle.jdeveloper.runner.RunConfiguration;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateFactory;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.runner.AppletStarterFactory;
import oracle.jdevimpl.runner.debug.DbgArb;
import oracle.jdevimpl.runner.debug.DebuggingProcess;
import oracle.jdevimpl.runner.oc4j.BrowserThread;
import oracle.jdevimpl.webapp.common.ContextMenuListenerManager;
import oracle.jdevimpl.webapp.common.FormControlsFixerRegistry;
import oracle.jdevimpl.webapp.common.ImportDataCallbackRegistry;
import oracle.jdevimpl.webapp.common.addins.CommonAddin;
import oracle.jdevimpl.webapp.common.datatransfer.DataTransferPluginFactoryRegistry;
import oracle.jdevimpl.webapp.common.datatransfer.OperationFactoryRegistry;
import oracle.jdevimpl.webapp.common.datatransfer.SelectionTransferableRegistry;
import oracle.jdevimpl.webapp.common.datatransfer.StringDataTransferPlugin;
import oracle.jdevimpl.webapp.common.datatransfer.TableDataTransferPlugin;
import oracle.jdevimpl.webapp.common.datatransfer.TableTransferableProvider;
import oracle.jdevimpl.webapp.common.datatransfer.operation.InsertFormatedTextOperation;
import oracle.jdevimpl.webapp.common.datatransfer.operation.InsertPreFormatedTextOperation;
import oracle.jdevimpl.webapp.common.datatransfer.operation.InsertStringAsMarkupOperation;
import oracle.jdevimpl.webapp.common.datatransfer.operation.InsertTableContentOperation;
import oracle.jdevimpl.webapp.common.datatransfer.operation.InsertTextHtmlOperation;
import oracle.jdevimpl.webapp.common.datatransfer.operation.MoveTableContentOperation;
import oracle.jdevimpl.webapp.common.datatransfer.operation.URLToNodeOperation;
import oracle.jdevimpl.webapp.common.quickdoc.WebAppDocPopupController;
import oracle.jdevimpl.webapp.html.css.CSSExtractToFileController;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlFindUsagesController;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlGotoDeclController;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlRefactoringController;
import oracle.jdevimpl.webapp.html.javascript.EmbeddedJavaScriptExtractToFilePlugin;
import oracle.jdevimpl.webapp.html.javascript.EmbeddedJavaScriptRegistry;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptHtmlFragmentGenerator;
import oracle.jdevimpl.webapp.html.javascript.JavaScriptStarterFactory;
import oracle.jdevimpl.webapp.html.javascript.refactoring.JavaScriptInHtmlFindUsagesController;
import oracle.jdevimpl.webapp.html.javascript.refactoring.JavaScriptInHtmlRefactoringController;
import oracle.jdevimpl.webapp.html.javascript.refactoring2.JavaScriptInHtmlGotoDeclController2;
import oracle.jdevimpl.webapp.html.table.TableIdeController;
import oracle.jdevimpl.webapp.jsp.JspAddin;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Element;

public class HtmlAddin
    extends IdeAdapter
    implements Addin
{
    public HtmlAddin()
    {
    }

    /**
     * Builds a new two-element array on each call, HtmlSourceNode then XHtmlSourceNode; initialize
     * uses it for layout listeners and addinsLoaded uses it for explorers.
     */
    public static Class[] getHtmlSourceNodeClasses()
    {
        Class[] types;

        types=new Class[] { HtmlSourceNode.class, XHtmlSourceNode.class };

        return types;
    }

    public void initialize()
    {
      // Ten public IDs, from HTML 2.0 through XHTML 1.1 with MathML and SVG, are marked as HTML
      // doctypes with the shared NamespaceManager. These calls sit outside the try below, so they
      // complete even if DTD registration fails.
      NamespaceManager.getInstance().registerHtmlPublicID("-//IETF//DTD HTML 2.0//EN");
      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD HTML 3.2 Final//EN");
      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD HTML 4.01 Transitional//EN");
      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD HTML 4.01//EN");
      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD HTML 4.01 Frameset//EN");

      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD XHTML 1.0 Transitional//EN");
      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD XHTML 1.0 Strict//EN");
      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD XHTML 1.0 Frameset//EN");
      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD XHTML 1.1//EN");
      NamespaceManager.getInstance().registerHtmlPublicID("-//W3C//DTD XHTML 1.1 plus MathML 2.0 plus SVG 1.1//EN");

      
      // A DuplicateSystemIdException thrown by any call in this block skips every registration
      // after the failing call. The exception is printed and initialize carries on with the rest
      // of the setup.
      try
      {
        // Register public IDs
        DtdRegistry.registerPublicId("-//W3C//DTD HTML 4.01//EN",
                                 "http://www.w3.org/TR/html4/strict.dtd");
        // Each public ID is mapped to the system URL of its W3C DTD. HTML 4.01 Transitional maps
        // to the loose DTD, while HTML 2.0, HTML 3.2 and the XHTML with MathML and SVG variant get
        // no mapping here.
        DtdRegistry.registerPublicId("-//W3C//DTD HTML 4.01 Transitional//EN",
                                 "http://www.w3.org/TR/html4/loose.dtd");
        DtdRegistry.registerPublicId("-//W3C//DTD HTML 4.01 Frameset//EN",
                                 "http://www.w3.org/TR/html4/frameset.dtd");
        
        DtdRegistry.registerPublicId("-//W3C//DTD XHTML 1.0 Strict//EN",
                                 "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd");
        DtdRegistry.registerPublicId("-//W3C//DTD XHTML 1.0 Transitional//EN",
                                 "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd");
        DtdRegistry.registerPublicId("-//W3C//DTD XHTML 1.0 Frameset//EN",
                                 "http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd");
        DtdRegistry.registerPublicId("-//W3C//DTD XHTML 1.1//EN",
                                 "http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd");
        
        // Register system ID
        if( !DtdRegistry.isSystemIdRegisteredLocally("http://www.w3.org/TR/html4/loose.dtd"))
          DtdRegistry.registerSystemId("http://www.w3.org/TR/html4/loose.dtd", 
                                   "/oracle/jdevimpl/webapp/metadata/dtds/loose.dtd");
        
        // Like the loose DTD above, the strict DTD is bound to its bundled copy only when no local
        // registration for that system ID exists yet. The remaining system IDs are registered
        // without that check.
        if( !DtdRegistry.isSystemIdRegisteredLocally("http://www.w3.org/TR/html4/strict.dtd"))
          DtdRegistry.registerSystemId("http://www.w3.org/TR/html4/strict.dtd", 
                                   "/oracle/jdevimpl/webapp/metadata/dtds/strict.dtd");
        
        DtdRegistry.registerSystemId("http://www.w3.org/TR/html4/frameset.dtd", 
                                 "/oracle/jdevimpl/webapp/metadata/dtds/frameset.dtd");
        
        // The XHTML system IDs use the four-argument overload with both extra flags true, unlike
        // the two-argument calls used for the HTML 4.01 DTDs.
        DtdRegistry.registerSystemId("http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd",
                                   "/oracle/jdevimpl/webapp/metadata/dtds/xhtml1-transitional.dtd", true, true );
        DtdRegistry.registerSystemId("http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd",
                                   "/oracle/jdevimpl/webapp/metadata/dtds/xhtml1-strict.dtd", true, true );
        DtdRegistry.registerSystemId("http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd",
                                   "/oracle/jdevimpl/webapp/metadata/dtds/xhtml1-frameset.dtd", true, true );
        DtdRegistry.registerSystemId("http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd",
                                   "/oracle/jdevimpl/webapp/metadata/dtds/xhtml11.dtd", true, true );
      }
      catch( DtdRegistry.DuplicateSystemIdException exc)
      {
        exc.printStackTrace();
      }

      // Hands the HTML brace provider a HtmlWebappNoEndTagMatcherFactory through its no-end-tag
      // matcher registration hook.
      HtmlWebappNoEndTagMatcherFactory factory = new HtmlWebappNoEndTagMatcherFactory();
      HTMLBraceProvider.registerHTMLNoEndTagMatcherFactory(factory);

      // JavaScript fragments of HtmlSourceNode documents come from
      // JavaScriptHtmlFragmentGenerator; this is registered whether or not the IDE has a UI.
      ModelManager.registerFragmentGenerator(HtmlSourceNode.class, new JavaScriptHtmlFragmentGenerator());

      // Everything to the end of this block is skipped in a session without a UI. The IDE listener
      // and the delegate factories after the block are registered either way.
      if (Ide.getIdeArgs().getCreateUI())
      {
          Runner                runner;
          AppletStarterFactory  appletStarterFactory;
          
          runner=Runner.getRunner();

          appletStarterFactory=new AppletStarterFactory();

          // One AppletStarterFactory instance serves both HTML and Java nodes, while HTML nodes
          // also get a separate JavaScriptStarterFactory.
          runner.registerStarterFactory(HtmlSourceNode.class,appletStarterFactory);
          runner.registerStarterFactory(JavaNode.class, appletStarterFactory);
          runner.registerStarterFactory(HtmlSourceNode.class, new JavaScriptStarterFactory());

          // detect if the html file is run as a JavaScript document and
          // delegate the rest of the debugging work to JavaScriptStarterFactory
          BrowserThread.setDebuggingDelegate(new BrowserThread.DebuggingDelegate() {
              // Returns true only when the run configuration's JavaScript type equals the DbgArb
              // resource string and the JavaScript starter factory accepts the new process. In
              // every other case it returns false and starts nothing.
              public boolean handleDebugginProcess(DebuggingProcess debuggingProcess,
                                                   URL htmlURL) {
                  RunConfiguration runConfig = debuggingProcess.getRunConfiguration();
                  if ( runConfig != null ) {
                      String rct = runConfig.getJSRunConfigurationType();
                      if ( DbgArb.getString( 872 ).equals( rct ) ) {
                          JavaScriptStarterFactory starterFactory = new JavaScriptStarterFactory();
                          // Local subclass that lets this package supply a starter and call
                          // startTarget on a process class from another package. The constructor
                          // marks the target and starter as already determined, because setStarter
                          // provides them from outside.
                          class BrowserThreadDebuggingProcess extends DebuggingProcess {

                              BrowserThreadDebuggingProcess (Context context) {
                                  super(context);
                                  determineTargetAndStarterAlready = true;
                              }
                          
                              /**
                               * The override only calls super, but redeclaring the protected
                               * method in this package makes it callable from the Runnable below.
                               */
                              protected boolean startTarget() {
                                  return super.startTarget();
                              }

                              void setStarter(Starter start) {
                                  this.starter = start;
                              }
                          }
                      
                          final BrowserThreadDebuggingProcess browserDebugeeProcess = new BrowserThreadDebuggingProcess(debuggingProcess.getContext());
                          if ( starterFactory.canRun(browserDebugeeProcess) ) {
                              // The starter is created for the HTML URL passed in, then stored in
                              // the inherited starter field before the target starts.
                              Starter starter = starterFactory.createStarter(browserDebugeeProcess,htmlURL);
                              browserDebugeeProcess.setStarter(starter);
                              // Start the target later on the event thread
                              Runnable runner = new Runnable() {
                                  public void run() {
                                      if ( browserDebugeeProcess != null ) {
                                          browserDebugeeProcess.startTarget();
                                          // this process as 'startedProcess' has to be
                                          // explicitly detached when finished
                                          debuggingProcess.addDetachFromStasrtedProcess(browserDebugeeProcess);
                                          // attach to the launched debugee process
                                          browserDebugeeProcess.setAttachToCreatedProcess( true );
                                      }
                                  }};
                              // The target starts later on the Swing event thread, so this method
                              // returns true before the browser process has been started or
                              // attached.
                              SwingUtilities.invokeLater(runner);
                              return true;
                          }
                      }
                  }
                  return false;
              }
          });

          Class[]       types;
          EditorManager editorManager;
          ExplorerManager explorerManager;
          PreferredLayoutListener layoutListener;

          // Every HTML source node type is tied to the code editor under the "Web Editing" name,
          // using the shared web editing layout listener.
          types = getHtmlSourceNodeClasses();
          editorManager = EditorManager.getEditorManager();
          explorerManager = ExplorerManager.getExplorerManager();
          layoutListener = CommonAddin.getWebEditingLayoutListener();

          // Without an editor manager, none of the layout listeners, the JavaScript and CSS
          // context-menu controllers or the doc popup controller are set up.
          if (editorManager != null)
          {
              Class         type;

              for (int i = 0; i < types.length; i++)
              {
                  type = types[i];
                  editorManager.registerPreferredLayoutListener(type,
                                                                CodeEditor.class,
                                                                "Web Editing",
                                                                layoutListener);
              }
              
            _initJavaScriptRefactoring( editorManager, explorerManager );
            _initCSSRefactoring( editorManager, explorerManager );
            new WebAppDocPopupController();
          }

          // HTML nodes open in the code editor as HTML. XHTML nodes are not registered here; they
          // go through the XML editor add-in below.
          CodeEditor.registerNodeType(HtmlSourceNode.class, CodeEditor.TYPE_HTML);

          // register both .html and .htm for the new document
          CommonAddin.register(HtmlSourceNode.class, ".html");
          // Both extensions map to HtmlSourceNode, so either kind of file gets the same node type.
          CommonAddin.register(HtmlSourceNode.class, ".htm");
          
          XMLEditorAddin.register(XHtmlSourceNode.class, ".xhtml", null, true, null, true);         
          
          // Adds a dialog file filter for .html and .htm, labelled with a ModelArb resource
          // string.
          URLFilter htmlFilter = new DefaultURLFilter(ModelArb.getString(25),
                                          new String[] {".html", ".htm"});
          DialogUtil.addURLFilter(htmlFilter);
          
          ContextMenuListenerManager.getContextMenuListenerManager().addContextMenuListener(TableIdeController.getInstance());
          
          // Three operation factories are registered for HtmlXmlModel, here and below. This one
          // returns a new single InsertTextHtmlOperation on every call, whatever the context or
          // data.
          OperationFactoryRegistry.registerOperationFactory(HtmlXmlModel.class,
                                                            new OperationFactory()
          {
              
              public List createRelevantOperations(XmlContext context,
          		                     ExtendedTransferable data)
              {
                  return Collections.singletonList(new InsertTextHtmlOperation());
              }
          });
          
          
          //register import callback
          ImportDataCallbackRegistry.registerImportDataCallback(HtmlXmlModel.class, new StrictHtmlImportTextCallback());

          // Form-control fixes in HTML models use FormControlsCallback, which supplies the form
          // element key and a lowered rank.
          FormControlsFixerRegistry.getFormControlsFixerRegistry().registerCallback(HtmlXmlModel.class, new FormControlsCallback());
          
          // register context action for html images
          ImageSupport.initialize();
          
          // HTML table data transfer
          DataTransferPluginFactoryRegistry.registerDataTransferPluginFactory( HtmlXmlModel.class,
                                                                               TransferUtils.createReflectivePluginFactory( TableDataTransferPlugin.class ));
          // Table selections in HTML models become transferables through
          // TableTransferableProvider, paired with the table plugin registered just before.
          SelectionTransferableRegistry.registerSelectionTransferableProvider( HtmlXmlModel.class,
                                                                              new TableTransferableProvider());
          // Each call builds a fresh list holding the insert operation before the move operation,
          // with new instances every time.
          OperationFactoryRegistry.registerOperationFactory(HtmlXmlModel.class,                                                            
                                              new OperationFactory()
          {                                 
              public List createRelevantOperations(XmlContext context,
          		                     ExtendedTransferable data)
              {
                  ArrayList ops = new ArrayList();
                  ops.add(new InsertTableContentOperation());
                  ops.add(new MoveTableContentOperation());
                  
                  
                  return ops;
              }
          });
          
          // plain text pasted as markup, a paragraph or preformatted text; a dropped file as the
          // node its URL transformers make (JspXmlModel inherits these)
          DataTransferPluginFactoryRegistry.registerDataTransferPluginFactory( HtmlXmlModel.class,
                                                                               TransferUtils.createReflectivePluginFactory( StringDataTransferPlugin.class ));
          // Each call builds four fresh operations in this order: string as markup, formatted
          // text, preformatted text, then URL to node.
          OperationFactoryRegistry.registerOperationFactory(HtmlXmlModel.class,
                                              new OperationFactory()
          {
              public List createRelevantOperations(XmlContext context,
                                     ExtendedTransferable data)
              {
                  ArrayList ops = new ArrayList();
                  ops.add(new InsertStringAsMarkupOperation());
                  ops.add(new InsertFormatedTextOperation());
                  ops.add(new InsertPreFormatedTextOperation());
                  ops.add(new URLToNodeOperation());
                  return ops;
              }
          });
          
          
      }

      // Added in every session so addinsLoaded runs once every add-in has loaded; addinsLoaded
      // then removes the listener.
      Ide.addIdeListener(this);

      /*
       * Register the XML source node delegate factories for HTML and XHTML
       */
      ClassLoader classLoader = HtmlAddin.class.getClassLoader();
      // Delegate factories are named by class and bound to this add-in's class loader through
      // MetaClass. The HTML one is passed Double.MAX_VALUE, the largest double, while the XHTML
      // one uses the overload without that argument.
      WebDocumentNode.registerXMLSourceNodeDelegateFactory(
          new MetaClass<XMLSourceNodeDelegateFactory>(classLoader,
           "oracle.jdevimpl.webapp.html.HtmlXMLSourceNodeDelegateFactory"),
           Double.MAX_VALUE);
          
      WebDocumentNode.registerXMLSourceNodeDelegateFactory(
          new MetaClass<XMLSourceNodeDelegateFactory>(classLoader,
           "oracle.jdevimpl.webapp.html.XHtmlXMLSourceNodeDelegateFactory"));
    }

    /**
     * The go-to-declaration and find-usages controllers go only on the editor context menu. The
     * refactoring controller goes on both the editor and explorer menus, all keyed to
     * XmlSelectionElement selections.
     */
    private void _initJavaScriptRefactoring(EditorManager editorManager, ExplorerManager explorerManager) {
        JavaScriptInHtmlGotoDeclController2 gotoDeclController2 =
            new JavaScriptInHtmlGotoDeclController2("ojjb.BrowseSymbol");
        editorManager.getContextMenu().addContextMenuListener( gotoDeclController2,
                                                               XmlSelectionElement.class);

        JavaScriptInHtmlRefactoringController refController = new JavaScriptInHtmlRefactoringController();
        editorManager.getContextMenu().addContextMenuListener( refController,
                                                               XmlSelectionElement.class);
        explorerManager.getContextMenu().addContextMenuListener( refController,
                                                                 XmlSelectionElement.class);


        JavaScriptInHtmlFindUsagesController usagesController = new JavaScriptInHtmlFindUsagesController();
        editorManager.getContextMenu().addContextMenuListener( usagesController,
                                                               XmlSelectionElement.class);
        
        // Embedded JavaScript is registered for script elements with a src attribute and a null
        // first argument. The extract-to-file plugin sets type="text/javascript" on the script
        // element it is given.
        EmbeddedJavaScriptRegistry.registerEmbeddedJavaScriptDetails( null,
                                                                     "script",
                                                                     "src",
                                                                     new EmbeddedJavaScriptExtractToFilePlugin() {
                @Override
                public void setAttributes( Element scriptNode ) {
                    // add 'type' attribute
                    scriptNode.setAttributeNS( null, "type", "text/javascript" );
                }

            });

    }
    
    /**
     * Follows the same split as the JavaScript set: go-to-declaration, find usages and refactoring
     * are added only to the editor menu, while extract-to-file is added to both the editor and
     * explorer menus. Go-to-declaration takes the same "ojjb.BrowseSymbol" argument as its
     * JavaScript counterpart.
     */
    private void _initCSSRefactoring(EditorManager editorManager, ExplorerManager explorerManager) {

        CSSInHtmlGotoDeclController gotoDeclController =
            new CSSInHtmlGotoDeclController("ojjb.BrowseSymbol");
        editorManager.getContextMenu().addContextMenuListener( gotoDeclController,
                                                               XmlSelectionElement.class);

        
        CSSInHtmlFindUsagesController usagesController = new CSSInHtmlFindUsagesController();
        editorManager.getContextMenu().addContextMenuListener( usagesController,
                                                               XmlSelectionElement.class);
        
        CSSInHtmlRefactoringController refactoringController = new CSSInHtmlRefactoringController();
        editorManager.getContextMenu().addContextMenuListener( refactoringController,
                                                               XmlSelectionElement.class);

        CSSExtractToFileController extractController = new CSSExtractToFileController();
        editorManager.getContextMenu().addContextMenuListener( extractController,
                                                               XmlSelectionElement.class);
        explorerManager.getContextMenu().addContextMenuListener( extractController,
                                                               XmlSelectionElement.class);
        

    }

    /**
     * The one-time listener removes itself so this runs once per session; each HTML source node
     * type gets the web code explorer as its structure view.
     */
    public void addinsLoaded(IdeEvent e)
    {
        // Each type from getHtmlSourceNodeClasses, HTML then XHTML, gets JspAddin's explorer
        // registration.
        Class[] types = getHtmlSourceNodeClasses();
        for (int i = 0; i < types.length; i++)
            JspAddin.registerExplorer(types[i]);

        Ide.removeIdeListener(this);
    }
}
