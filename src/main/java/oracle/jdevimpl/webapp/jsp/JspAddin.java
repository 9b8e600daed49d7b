/*
 * Registers the JSP family of file types and their design-time services with the IDE when the
 * addin starts, then finishes per-node-type setup once all addins have loaded. A static list of
 * JSP source node classes is seeded when the class loads, and other code may extend it through
 * addJspSourceNodeClass. addinsLoaded takes one snapshot of that list and gives each class node
 * support, the web editing layout and the structure explorer, plus the open-editor context menu
 * when the IDE has a UI. initialize registers DTD mappings, extension recognizers, migration
 * helpers and EL services, and adds dialog, debugger and menu hooks only when the IDE creates a
 * UI. The instance listens for IDE events only until addinsLoaded runs, and then removes itself.
 */
package oracle.jdevimpl.webapp.jsp;

import java.util.LinkedList;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeEvent;
import oracle.ide.IdeListener;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.model.panels.ProjectSettingsDialog;
import oracle.ide.model.Recognizer;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.palette.ComponentPalette;
import oracle.ide.panels.Navigable;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFilter;
import oracle.ide.runner.Debugger;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.expressionbuilder.ELOperandExpressionBuilderPicker;
import oracle.jdeveloper.el.tree.RootTreeNode;
import oracle.jdeveloper.el.xdf.ELIndexingSystem;
import oracle.jdeveloper.jsp.CollaboratingEmbeddedServerExtensionManager;
import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdeveloper.model.JProjectTechnologyAdapter;
import oracle.jdeveloper.model.JProjectTechnologyEvent;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.resource.ModelArb;
import oracle.jdeveloper.runner.Source;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateFactory;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegateIdentifierUtils;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformerRegistry;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.java.browse.BrowseAddin;
import oracle.jdevimpl.java.browse.BrowseSupport;
import oracle.jdevimpl.jsp.JspMigrator;
import oracle.jdevimpl.jsp.wizards.taglib.Runner;
import oracle.jdevimpl.runner.JSPSourceFinder;
import oracle.jdevimpl.runner.debug.SmartJSP;
import oracle.jdevimpl.webapp.RefactoringContextMenuListener;
import oracle.jdevimpl.webapp.WebAppContentSetNodeMigratorHelper;
import oracle.jdevimpl.webapp.common.ContextMenuListenerManager;
import oracle.jdevimpl.webapp.common.NodeSupportManager;
import oracle.jdevimpl.webapp.common.ResourceBundleContextMenuListner;
import oracle.jdevimpl.webapp.common.WebAppXmlExplorer;
import oracle.jdevimpl.webapp.common.addins.CommonAddin;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.jsp.dtparams.DTParamsEmbeddedServerExtension;
import oracle.jdevimpl.webapp.jsp.el.JspVariableProvider;
import oracle.jdevimpl.webapp.jsp.el.ScopeUnknownVariableOrPropertyMitigator;
import oracle.jdevimpl.webapp.jsp.functions.JspFunctionsTreeNodeProvider;
import oracle.jdevimpl.webapp.jsp.libraries.JspPaletteContextListener;
import oracle.jdevimpl.webapp.jsp.libraries.grammar.JDevTldGrammarFactory;
import oracle.jdevimpl.webapp.jsp.libraries.wizards.TagLibrariesPanel;
import oracle.jdevimpl.webapp.jsp.libraries.wl.WLJspLibraryProvider;
import oracle.jdevimpl.webapp.jsp.tag.JspTagFragmentSourceNode;
import oracle.jdevimpl.webapp.jsp.tag.JspTagSourceNode;
import oracle.jdevimpl.webapp.jsp.tag.JspTagXSourceNode;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.taglib.grammar.TldGrammarFactory;

import org.w3c.dom.Document;

public class JspAddin
  implements Addin, IdeListener
{
  /**
   * Shared by every caller of addJspSourceNodeClass. Duplicates are not rejected, so a class added
   * twice is processed twice by addinsLoaded.
   */
  private static List<Class> sourceNodeClasses = new LinkedList<Class>();
  static
  {
    sourceNodeClasses.add(JspSourceNode.class);
    sourceNodeClasses.add(JspFragmentSourceNode.class);
    sourceNodeClasses.add(JspTagSourceNode.class);
    sourceNodeClasses.add(JspTagXSourceNode.class);
    sourceNodeClasses.add(JspTagFragmentSourceNode.class);

    // Runs once, when the class is first loaded, so the shared TLD grammar factory is in place
    // before initialize or any other member of this class is used.
    TldGrammarFactory.setSharedFactory(JDevTldGrammarFactory.getSharedFactory());
  }

  /**
   * Returns a new array holding the list as it is now; classes added later do not appear in an
   * array that was already returned.
   */
  public static Class[] getJspSourceNodeClasses()
  {
    return sourceNodeClasses.toArray(new Class[sourceNodeClasses.size()]);
  }

  /**
   * addinsLoaded reads the list only once, so a class added after that gets none of the node
   * support, layout or explorer setup from this class.
   */
  public static void addJspSourceNodeClass(Class jspSourceNodeClass)
  {
    sourceNodeClasses.add(jspSourceNodeClass);
  }

  /**
   * Does nothing when no explorer manager exists. Otherwise it binds the node class to
   * JspCodeExplorer under the translated XML structure title with the JSP icon.
   */
  public static void registerExplorer( Class jspNodeClass )
  {
    ExplorerManager explorerMgr =
      ExplorerManager.getExplorerManager();
    if (explorerMgr != null)
    {
        explorerMgr.register(jspNodeClass,
                             JspCodeExplorer.class,
                             null,
                             XMLEditorAddin.getTranslatedString("XMLADDIN.XML_STRUCTURE"),
                             OracleIcons.getIcon("jsp.png"));
    }
  }

  /**
   * Structure-pane explorer that reuses the web application XML explorer but reports the
   * code-explorer XML usage, which selects how the XML model is presented.
   */
  public static class JspCodeExplorer extends WebAppXmlExplorer
  {
    protected XmlUsage getXmlUsage()
    {
        return XmlUsage.XML_CODE_EXPLORER;
    }
  }

  public void initialize()
  {
    // All DTD registrations share one try block. The first duplicate system id therefore skips
    // every mapping after it, while the rest of initialize still runs.
    try
    {
      // Register the JSP 1.0 DTD mapping.
      DtdRegistry.registerSystemId( "http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jspPage11.dtd",
                                    false,
                                    true
                                    );

      // Register the JSP 1.2 DTD mapping.
      DtdRegistry.registerSystemId( "http://java.sun.com/JSP/Page/1.2",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jspXml12.dtd",
                                    true,
                                    true
                                    );

      // Register JSP 2.0 DTD mappings
      DtdRegistry.registerSystemId( "http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jsppage20.dtd",
                                    false,
                                    true
                                    );
      // Each call maps a public JSP identifier to a bundled DTD resource. The third argument is
      // true for the XML-syntax page and tagx mappings and false for the page and tag DTDs; the
      // fourth argument is true for all of them.
      DtdRegistry.registerSystemId( "http://java.sun.com/JSP/Page/2.0",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jspxml20.dtd",
                                    true,
                                    true
                                    );

      DtdRegistry.registerSystemId( "http://java.sun.com/JSP/Page/2.0/Tag",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jsptag20.dtd",
                                    false,
                                    true
                                    );
      DtdRegistry.registerSystemId( "http://java.sun.com/JSP/Page/2.0/Tagx",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jspxmltag20.dtd",
                                    true,
                                    true
                                    );

      DtdRegistry.registerSystemId( "http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jsppage21.dtd",
                                    false,
                                    true
                                    );
      DtdRegistry.registerSystemId( "http://java.sun.com/JSP/Page/2.1",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jspxml21.dtd",
                                    true,
                                    true
                                    );

      DtdRegistry.registerSystemId( "http://java.sun.com/JSP/Page/2.1/Tag",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jsptag21.dtd",
                                    false,
                                    true
                                    );
      DtdRegistry.registerSystemId( "http://java.sun.com/JSP/Page/2.1/Tagx",
                                    "/oracle/jdevimpl/webapp/metadata/dtds/jspxmltag21.dtd",
                                    true,
                                    true
                                    );

    }
    catch (DtdRegistry.DuplicateSystemIdException e)
    {
      // A duplicate is only printed and not rethrown, so addin startup goes on with partial DTD
      // coverage.
      e.printStackTrace();
    }

    // The JSP migrator and the content-set helper below are both added as helpers to the same
    // project node migrator.
    JspMigrator migrator = JspMigrator.getInstance();
    NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME)
      .addHelper(migrator);

    WebAppContentSetNodeMigratorHelper helper = new WebAppContentSetNodeMigratorHelper();
    NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME)
      .addHelper(helper);

    // Both .jspx and .jsp map to JspSourceNode. Each extension is registered with CommonAddin and
    // with the Recognizer, and the single DocumentInfo registered below covers both.
    CommonAddin.register(
      JspSourceNode.class, ".jspx", false
    );
    Recognizer.mapExtensionToClass(".jspx", JspSourceNode.class);
    CommonAddin.register(
      JspSourceNode.class, ".jsp", false
    );
    Recognizer.mapExtensionToClass(".jsp", JspSourceNode.class);
    Recognizer.registerDocumentInfo(
    JspSourceNode.class, new DocumentInfo(ModelArb.getString(26))
    );

    // Fragments and tag fragments are explicitly registered with the code editor as JSP type
    // before their extension mappings are added.
    CodeEditor.registerNodeType(JspFragmentSourceNode.class, CodeEditor.TYPE_JSP);
    CommonAddin.register(
    JspFragmentSourceNode.class, ".jspf", false
    );
    Recognizer.mapExtensionToClass(".jspf", JspFragmentSourceNode.class);
    Recognizer.registerDocumentInfo(
    JspFragmentSourceNode.class, new DocumentInfo(JspArb.getString(52))
    );

    CommonAddin.register(
      JspTagSourceNode.class, ".tag", false
    );
    Recognizer.mapExtensionToClass(".tag", JspTagSourceNode.class);
    Recognizer.registerDocumentInfo(
      JspTagSourceNode.class, new DocumentInfo(JspArb.getString(53))
      );

    CommonAddin.register(
      JspTagXSourceNode.class, ".tagx", false
    );
    Recognizer.mapExtensionToClass(".tagx", JspTagXSourceNode.class);
    Recognizer.registerDocumentInfo(
      JspTagXSourceNode.class, new DocumentInfo(JspArb.getString(54))
      );

    CodeEditor.registerNodeType(JspTagFragmentSourceNode.class, CodeEditor.TYPE_JSP);
    CommonAddin.register(
      JspTagFragmentSourceNode.class, ".tagf", false
    );
    Recognizer.mapExtensionToClass(".tagf", JspTagFragmentSourceNode.class);
    Recognizer.registerDocumentInfo(
      JspTagFragmentSourceNode.class, new DocumentInfo(JspArb.getString(55))
      );

    // URL-to-node transformers for the include directive and the include action are registered
    // independently of the UI check below.
    URLToNodeTransformerRegistry.registerURLToNodeTransformer(
      new IncludeDirectiveURLToNodeTransformer()
      );

    URLToNodeTransformerRegistry.registerURLToNodeTransformer(
        new IncludeActionURLToNodeTransformer()
        );

    BrowseSupport jspSupport = new JspBrowseSupport();

    // Browse support is attached only to JspSourceNode, which covers .jsp and .jspx. The fragment
    // and tag node classes get no browse support here.
    BrowseAddin.registerSupport( JspSourceNode.class, jspSupport);

    // the page's design-time request parameters go into the URL a run opens
    CollaboratingEmbeddedServerExtensionManager.getCollaboratingEmbeddedServerExtensionManager().
      registerEmbeddedServerExtension(new DTParamsEmbeddedServerExtension());

    // Anonymous adapter that adds the "JSP Runtime" library reference to a project whenever the
    // JSP technology is added to it.
    JProjectTechnologyAdapter jspProjectTechnologyAdapter =
      new JProjectTechnologyAdapter()
      {
        // Add the JSP Runtime library reference when the JSP technology is added to the project
        public void technologyAdded(JProjectTechnologyEvent event)
        {
          Project project = event.getProject();
          JProjectUtil.addLibraries(project, new Object[]{ "JSP Runtime" });
        }
      };

    // The adapter is keyed by the "JSP" technology name, so other technologies never trigger it.
    JProjectTechnologyNotifier.registerTechnologyListener("JSP", jspProjectTechnologyAdapter);

    // EL support for JSP: a variable provider, a functions tree provider and a mitigator for
    // unknown variables or properties are registered with the EL services.
    ELManager.getELManager().registerVariableProvider(new JspVariableProvider());

    RootTreeNode.registerTreeNodeProvider(new JspFunctionsTreeNodeProvider());

    ELManager.getELManager()
      .registerUnknownVariableOrPropertyMitigator(new ScopeUnknownVariableOrPropertyMitigator());

    // Listening lets addinsLoaded run after every addin has initialized; addinsLoaded removes this
    // listener again.
    Ide.addIdeListener(this);

    // Everything in this block uses UI services and is skipped in a headless run. The
    // JspConstants, EL indexing and delegate-factory registrations after it always run.
    if (Ide.getIdeArgs().getCreateUI())
    {
      // The file-dialog filter lists .jsp and .jspx under the same description string that the JSP
      // DocumentInfo uses.
      URLFilter jspFilter =
        new DefaultURLFilter(
          ModelArb.getString(26),
            new String [] {".jsp", ".jspx"}
          );
      DialogUtil.addURLFilter(jspFilter);

      Debugger  d = Debugger.getDebugger();
      // The debugger may be absent, in which case no JSP smart data provider is added.
      if( d != null )
        d.addSmartDataProvider( new SmartJSP() );

      Source.addSourceFinder(new JSPSourceFinder());

      // One Runner instance is added both to the workspace navigator context menu and to the code
      // editor context menu.
      Runner contextListener = new Runner();

      NavigatorManager navigatorManager =
        NavigatorManager.getWorkspaceNavigatorManager();
      navigatorManager.addContextMenuListener( contextListener, null );

      EditorManager editorManager =
        EditorManager.getEditorManager();
      editorManager.getContextMenu().addContextMenuListener( contextListener, null );

      // Find Usages and the Refactor menu on the references of a page (its XML selection).
      editorManager.getContextMenu().addContextMenuListener( new RefactoringContextMenuListener(),
                                                             XmlSelectionElement.class );

      // The component palette's context menu offers the palette's tag libraries for a project JSP;
      // the same listener handles its action (Edit Tag Libraries...).
      JspPaletteContextListener paletteListener = new JspPaletteContextListener();
      // Creates the command id if it does not exist yet and puts the palette listener in control
      // of that action, labelled with the JSP resource string.
      IdeAction.get(Ide.findOrCreateCmdID("jsp.palette.customize"), null, JspArb.getString(92))
        .addController(paletteListener);
      ComponentPalette.getComponentPalette().getContextMenu().addContextMenuListener(paletteListener);

      // The project properties page of the project's JSP tag libraries.
      ProjectSettingsDialog.registerNavigable(new Navigable(JspArb.getString(93), TagLibrariesPanel.class));
    }

    // Pages and both tag-file forms are compilable. Pages, fragments and HTML can be include
    // targets. Tag files and tag fragments are marked as non-executable JSP sources.
    JspConstants.setJspNodeClass(JspSourceNode.class);
    JspConstants.registerCompilableNode(JspSourceNode.class);
    JspConstants.registerCompilableNode(JspTagSourceNode.class);
    JspConstants.registerCompilableNode(JspTagXSourceNode.class);
    JspConstants.registerIncludeNode(JspSourceNode.class);
    JspConstants.registerIncludeNode(JspFragmentSourceNode.class);
    JspConstants.registerIncludeNode(HtmlSourceNode.class);
    JspConstants.registerNonExecutableJspSourceNode(JspTagSourceNode.class);
    JspConstants.registerNonExecutableJspSourceNode(JspTagXSourceNode.class);
    JspConstants.registerNonExecutableJspSourceNode(JspTagFragmentSourceNode.class);

    // Add JSP core syntax indicator for use by EL indexing system
    ELIndexingSystem.initializeIfNecessary();
    // The EL indexing system is initialized first if needed, and then given an indicator that
    // passes the namespace question to NamespaceManager.
    ELIndexingSystem.JspCoreSyntaxIndicator jspCoreSyntaxIndicator =
      new ELIndexingSystem.JspCoreSyntaxIndicator()
      {
        public boolean isJspCoreSyntax(String namespace)
        {
          return NamespaceManager.getInstance().isJspCoreSyntax(namespace);
        }
      };
    ELIndexingSystem.registerJspCoreSyntaxIndicator(jspCoreSyntaxIndicator);

    // Add JSP document recognizer for use by the EL expression builder
    ELOperandExpressionBuilderPicker.JspDocumentRecognizer jspDocumentRecognizer =
      new ELOperandExpressionBuilderPicker.JspDocumentRecognizer()
      {
        public boolean isJspDocument(Context context, Document document)
        {

          // A document counts as JSP when its node is a facelet or when its JSP namespace equals
          // the JSP page namespace; either test alone is enough.
          Node node = context.getNode();
          boolean isFacelet = XMLSourceNodeDelegateIdentifierUtils.isNode(node, context, "FACELET");
          boolean isDocument = ModelUtil.areEqual(XmlDomUtils.getJspNamespace(document, null), "http://java.sun.com/JSP/Page");
          return isFacelet || isDocument;

        }
      };
    ELOperandExpressionBuilderPicker.RegisterJspDocumentRecognizer(jspDocumentRecognizer);

    // Register the resource bundle context menu listener
    ContextMenuListenerManager.getContextMenuListenerManager().addContextMenuListener(new ResourceBundleContextMenuListner());
    
    // The delegate factory is named as a class string and loaded through this class's own class
    // loader by MetaClass, rather than by a compiled reference.
    WebDocumentNode.registerXMLSourceNodeDelegateFactory( new MetaClass<XMLSourceNodeDelegateFactory>( JspAddin.class.getClassLoader(), "oracle.jdevimpl.webapp.jsp.JspXMLSourceNodeDelegateFactory" ) );
  }

  /**
   * Takes one snapshot of the node class list. Each class gets node support and the structure
   * explorer, and also the web editing layout as the preferred CodeEditor layout when an editor
   * manager exists.
   */
  public void addinsLoaded(IdeEvent e)
  {
    Class[] classes = getJspSourceNodeClasses();
    EditorManager editorManager = EditorManager.getEditorManager();
    NodeSupportManager nodeSupportManager =
      NodeSupportManager.getNodeSupportManager();

    for (Class nodeType : classes)
    {
      nodeSupportManager.registerNodeSupport(nodeType);

      if (editorManager != null)
      {
        editorManager.registerPreferredLayoutListener(
              nodeType, CodeEditor.class, "Web Editing", CommonAddin.getWebEditingLayoutListener() );
      }
      registerExplorer( nodeType );
    }

    // With a UI, one OpenJspEditorContextMenuListener is attached to the application navigator for
    // each JSP node class and also controls the open-editor command.
    if (Ide.getIdeArgs().getCreateUI())
    {
      OpenJspEditorContextMenuListener listener = new OpenJspEditorContextMenuListener();
      NavigatorManager navigatorManager =
        NavigatorManager.getApplicationNavigatorManager();
      for (Class nodeType : classes )
      {
        navigatorManager.addContextMenuListener(listener, nodeType);
      }
      IdeAction.addController(Ide.findOrCreateCmdID("OPEN_EDITOR_CMD_ID"),
                              listener);
    }

    // Shared WebLogic JSP libraries are loaded only after all addins are loaded, whether or not a
    // UI exists.
    WLJspLibraryProvider.getInstance().loadSharedWLLibraries();

    // Removing the listener here means the setup above runs once for this instance, and the empty
    // window callbacks below get no further events.
    Ide.removeIdeListener(this);
  }

  /**
   * Left empty; it exists only because IdeListener requires it.
   */
  public void mainWindowOpened(IdeEvent e)
  {
  }

  public void mainWindowClosing(IdeEvent e)
  {
  }
}
