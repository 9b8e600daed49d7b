package oracle.jdevimpl.webapp;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlReadOnlyException;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.ProgressBar;
import oracle.ide.log.LogManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.JDeveloperMenuConstants;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.design.DTEManager;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.webapp.faces.migration.JsfMigrationUtils;
import oracle.jdeveloper.webapp.faces.migration.VetoJsfMigrationException;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.faces.config.FacesConfigNode;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.LocalLibraryMetadataGrammarProvider;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolver;
import oracle.jdevimpl.webapp.jsp.libraries.TagLibraryNamespaceResolverFactory;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;
import oracle.jdevimpl.webapp.util.WebAppNodeUtils;
import oracle.jdevimpl.webapp.util.WebAppUtils;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Class to handle the migration of a web-app version of less than 2.5 
 * to 2.5.
 */
final class WebAppMigrator {


  /**
   * Register the add-in specific controllers and listeners 
   */
  public static void init() {
    NavigatorManager.getWorkspaceNavigatorManager().addContextMenuListener(m_ConvertController,
                                                                            WebAppNode.class);
  }  
  
  
  /**
   * Unregister the add-in specific controllers and listeners 
   */
  public static void shutdown() {
    NavigatorManager.getWorkspaceNavigatorManager().removeContextMenuListener(m_ConvertController);
  }


  /**
   * Returns true if the specified project is capable of running its
   * associated web-app version migration.
   * 
   * This method will not do any compatibility/conflict checking.  It just
   * looks at the web-app version and returns true if it is older than 2.5.
   * 
   * @param project the project
   * @return true if this project's web-app version can be migrated to 2.5
   */
  public static boolean canProjectMigrate(final Project project) {
    // 1. Make sure the web-app node is present.
    final WebAppNode webAppNode = WebAppNode.findInElement(project);
    if (webAppNode == null) {
      return false;
    }

    // 2. Only migrate known web-app versions older than 2.5
    final int webAppVersion = WebAppNodeUtils.getWebAppVersion(webAppNode);
    // -1 marks an unknown version and is never migrated; versions use the major in the high byte,
    // so 0x205 is 2.5 and 0x204 is 2.4.
    if (webAppVersion != -1 && webAppVersion < 0x205) {
      return true;
    } else {
      return false;
    }
  }

  /** This controller listens for the CONVERT_WEBAPP_CMD to be invoked and does the actual conversion */
  private static final class ConvertController implements ContextMenuListener, Controller {
    private final IdeAction CONVERT_WEBAPP_ACTION;
    {
      CONVERT_WEBAPP_ACTION =
      IdeAction.get(CONVERT_WEBAPP_CMD_ID, 
                    StringUtils.stripMnemonic(WebappArb.getString(26)),
                    Integer.valueOf(StringUtils.getMnemonicKeyCode(WebappArb.getString(26))));
      CONVERT_WEBAPP_ACTION.addController(this);
    }
    
    
    private JMenuItem m_ConvertWebAppMenuItem;    
    
    
    private ConvertController() {
      super();
    }
    
    
    //Implementation of ContextMenuListener
    
    public void menuWillShow(ContextMenu popup) {
      final Context context = popup.getContext();
      final Project project = context.getProject();
      // The menu item is added only for a single selection in a project whose web-app version is
      // known and below 2.5; the item is created once and reused.
      if (project instanceof Project) { 
        final oracle.ide.model.Element[] selection = context.getSelection();
        if ((selection != null) && (selection.length == 1)) {
          final int webAppVersion = oracle.jdeveloper.webapp.utils.WebAppUtils.getWebAppVersion(project);
          if (webAppVersion != -1 && webAppVersion < 0x205) {
            if (m_ConvertWebAppMenuItem == null) {
              m_ConvertWebAppMenuItem = popup.createMenuItem(CONVERT_WEBAPP_ACTION, 1F);
            } 
            popup.add(m_ConvertWebAppMenuItem, JDeveloperMenuConstants.SECTION_DYNAMIC_CTXT_MENU);
          }
        }
      }
    }
    
    
    public void menuWillHide(ContextMenu popup) {
    }


    //Implementation of Controller
    
    public boolean handleDefaultAction(Context context) {
      return false;
    }
    
    
    public boolean handleEvent(IdeAction action, Context context) {
      // Migration from the menu always prompts and shows a progress bar, so the two JSF and JSTL
      // flags are ignored.
      WebAppMigrator.migrateTo25(context, true, true, false, false);
      return true;
    }

    
    /**
     * The action is always enabled; menuWillShow alone decides whether it appears.
     */
    public boolean update(IdeAction action, Context context) {
      return true;
    }
    
    
  }


  /**
   * This method enforces the migration of the project to a 2.5 web-app version. 
   * You may call this only on web projects which are capable of 
   * being upgraded to 2.5, otherwise errors will occur and/or the migration
   * process will not work correctly.
   *
   * @param context The Context containing the data to change.
   * @param prompt If this value is true, prompt for whether JSF or JSTL 
   * migration should occur.  If this value is false, dont prompt, do 
   * migration steps specified by mConvertJSF and mConvertJSTL parameters.
   * @param showProgressBar true if a progress bar should be shown
   * @param mConvertJSF used if prompt is false, ignored otherwise; True if 
   * migration of JSF should occur.  False otherwise.
   * @param mConvertJSTL used if prompt is false, ignored otherwise; True if 
   * migration of JSTL should occur.  False otherwise.
   */
  static void migrateTo25(final Context context, 
                          final boolean prompt, 
                          final boolean showProgressBar, 
                          final boolean mConvertJSF,
                          final boolean mConvertJSTL) {

    // Setup variables
    LocalJspLibraryManager localJspLibraryManager = 
      LocalJspLibraryManager.getManager(context.getProject());
    
    JspLibrary jstlCore10Library = 
      localJspLibraryManager.getLibraryFromURI("http://java.sun.com/jstl/core");      // 1.0 JSTL with web.xml 2.3
    JspLibrary jstlCore11Library = 
      localJspLibraryManager.getLibraryFromURI("http://java.sun.com/jsp/jstl/core");  // 1.1 JSTL with web.xml 2.3
    JspLibrary jstlCore12Library = 
      JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsp/jstl/core"); // 1.2 JSTL with web.xml 2.5
    
    boolean offerJstlConversion = false;
    boolean offerJsfConversion = false;
    
    int jstlConvertLabel = 30; // Default to convert messages for 1.0 JSTL
    int jsfConvertLabel = 34; 

    //if JSTL 1.0 existed and also JSTL 1.2 then offer to convert jstl from 1.0 to 1.2
    if ((jstlCore10Library != null) && (jstlCore12Library != null)) {
      offerJstlConversion = true;
    } else if ((jstlCore11Library != null) && (jstlCore12Library != null)) {
      offerJstlConversion = true;
      jstlConvertLabel = 31;
    }
    
    //If JSF 1.0 jsf,html lib existed and also 1.2 jsf,html then offer conversion messages
    JspLibrary jsfCoreLibrary = 
      localJspLibraryManager.getLibraryFromURI("http://java.sun.com/jsf/core");                 
    JspLibrary jsfHtmlLibrary = 
      localJspLibraryManager.getLibraryFromURI("http://java.sun.com/jsf/html");                 
    JspLibrary jsfCoreLibrary12 = 
      JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsf/core", "1.2"); // 1.2 JSF
    JspLibrary jsfHtmlLibrary12 = 
      JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsf/html", "1.2"); // 1.2 JSF    

    // Offer JSF conversion if an older JSF core library is present
    // and the 1.2 core and html libraries are available
    if ((jsfCoreLibrary != null) && (!jsfCoreLibrary.getVersion().equals("1.2")) &&
        (jsfCoreLibrary12 != null) && (jsfHtmlLibrary12 != null)) {
      offerJsfConversion = true;
    }
    
    // Initialize migration description to be used in dialog and progress bar text
    final String dialogTitle = 
      StringUtils.stripMnemonic(WebappArb.format(27, context.getProject().getShortLabel()));

    boolean convertJSTL;
    boolean convertJSF;
    
    if (prompt) {
      
      // 1. If not going to offer JSTL conversion, check whether the
      //    project references an older JSTL java library.
      if (!offerJstlConversion && (jstlCore12Library != null)) {
        JspLibrary jstlCore10Lib = 
          JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jstl/core", "1.0");
        JspLibrary jstlCore11Lib = 
          JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsp/jstl/core", "1.1");
        if (containsJavaLibrary(context, jstlCore11Lib)) {
          offerJstlConversion = true;
          jstlConvertLabel = 31;
        } else if (containsJavaLibrary(context, jstlCore10Lib)) {
          offerJstlConversion = true;
        } 
        //if the jstl12 java lib exists then don't offer to add it since it already exists
        if (containsJavaLibrary(context, jstlCore12Library)) {
          offerJstlConversion = false;
        }
        //if 1.2 Faces TLDs don't offer to add the jstl core project library
        if ((jsfCoreLibrary != null) && (jsfCoreLibrary.getVersion().equals("1.2"))) {
          offerJstlConversion = false;
        }
      }
      
      // 2. If not going to offer JSF conversion, check whether the
      //    project references an older JSF java library.
      if (!offerJsfConversion && (jsfCoreLibrary12 != null)) {
        //if 1.2 faces java lib does not exist and 1.0 faces java lib exists then offer jsf conversion
        if (!containsJSF12JavaLibrary(context) && containsJSF10JavaLibrary(context)) {
          offerJsfConversion = true;
        }
        //if pre-1.2 Faces TLDs are present don't offer jsf conversion
        if ((jsfCoreLibrary != null) && (!jsfCoreLibrary.getVersion().equals("1.2"))) {
          offerJsfConversion = false;
        }
      }
      
      //Bring up options dialog.  If cancel pressed return to IDE.
      final WebAppMigratorOptionsPanel webAppMigratorOptionsPanel = 
        new WebAppMigratorOptionsPanel(offerJstlConversion,
                                       jstlConvertLabel,
                                       offerJsfConversion, 
                                       jsfConvertLabel, 
                                       (offerJsfConversion && 
                                        JsfMigrationUtils.getJsfMigrationSupport().migrationRequired(context)));
      final JEWTDialog dialog = 
        new JEWTDialog(IdeUtil.getMainWindow(), 
                       dialogTitle,
                       3);
      dialog.setContent(webAppMigratorOptionsPanel);
      // Cancelling the dialog leaves the project untouched.
      if (!dialog.runDialog()) {
        return;
      }
      //Retrieve values from options panel
      convertJSTL = webAppMigratorOptionsPanel.getConvertJSTL();
      convertJSF = webAppMigratorOptionsPanel.getConvertJSF();
    } else {
      convertJSTL = mConvertJSTL;
      convertJSF = mConvertJSF;
    }


    // Special runnable to migrate and convert the web application in the background.
    final class MigrateNConvertRunnable implements Runnable {
    
      private final ProgressBar   m_ProgressBar;
      private final MessageLog m_Log;
      
      public MigrateNConvertRunnable(final boolean showProgressBar) {
        super();
        
        // The progress bar is modal and not cancelable; without it the runnable runs on the
        // calling thread and logs progress to the global logger.
        if (showProgressBar) {
          m_ProgressBar = new ProgressBar(IdeUtil.getMainWindow(), 
                                          dialogTitle,
                                          this,
                                          true);
          m_ProgressBar.setCancelable(false);
        } else {
          m_ProgressBar = null;
        }
      
        m_Log = new MessageLog(m_ProgressBar);
      }

      
      /**
       * With a progress bar, start lets the bar run this runnable; otherwise run is called
       * directly, so migration finishes before start returns.
       */
      public void start() {
        if (m_ProgressBar != null) {
          m_ProgressBar.start(WebappArb.getString(35), "");
        } else {
          this.run();
        }
      }
      
      
      public void finish() {
        if (m_ProgressBar != null) {
          m_ProgressBar.setDoneStatus();
        }
      }

      
      public MessageLog getLog() {
        return m_Log;
      }
      
      
      public void run() {
        // The shared messages list is static, so it is cleared at the start and end of each run to
        // keep warnings from other migrations out.
        messages.clear();
        
        final Project project = context.getProject();
        // A copy of the project settings is taken before any change; on failure it is copied back
        // onto the project.
        final Object projectCopyObj = project.copyTo(new Project());

        boolean migrationSuccessful = false;
        String errorMessage = null;
        
        // The same token is passed to every model transaction so all edits are dispatched
        // together, as success or failure, at the end.
        TransactionToken token = TransactionMediator.getInstance().createToken();
        token.setOwnerIfUnset(this);
        
        // stop autostart mechanism on restart requests from DTEs
        DTEManager.getInstance().stopWebAppAutoRestart(project);
        
        Collection<Node> nodesToSave = new ArrayList<Node>();
        
        try {
          // If the user chose to convert JSTL, then compute the 
          // array of jstl libraries to remove, which is basically
          // any JSTL library that references the http://java.sun.com/jsp/jstl/core
          // or http://java.sun.com/jstl/core namespace.
          JspLibrary[] jstlLibraryToUpgrade = null;
          // upgradeJstl0 is set when a 1.0 JSTL library is found, which later enables the page
          // namespace rewrite.
          boolean upgradeJstl0 = false;
          if (convertJSTL) {
            LinkedList<JspLibrary> jstlLibs = new LinkedList<JspLibrary>();
            for (JspLibrary lib: localJspLibraryManager.getAllLibraries()) {
              // A library whose URI is either JSTL core URI is queued for replacement; null is
              // left when none are found so migrate skips JSTL replacement.
              if ("http://java.sun.com/jsp/jstl/core".equals(lib.getURI())) {
                jstlLibs.add(lib);
              }
              if ("http://java.sun.com/jstl/core".equals(lib.getURI())) {
                jstlLibs.add(lib);
                upgradeJstl0 = true;
              }
            }
            if (jstlLibs.size() > 0) {
              jstlLibraryToUpgrade = jstlLibs.toArray(new JspLibrary[jstlLibs.size()]);
            }
          }
        
          // If the user chose to convert JSF, then compute the 
          // array of JSF libraries to remove, which is basically
          // any JSF library that references the
          // http://java.sun.com/jsf/core or http://java.sun.com/jsf/html
          // namespaces.
          JspLibrary[] jsfLibrariesToUpgrade = null;
          if (convertJSF) {
            LinkedList<JspLibrary> facesLibs = new LinkedList<JspLibrary>();
            for (JspLibrary lib: localJspLibraryManager.getAllLibraries()) {
              if ("http://java.sun.com/jsf/core".equals(lib.getURI()) ||                
                  "http://java.sun.com/jsf/html".equals(lib.getURI())) {
                facesLibs.add(lib);
              }
            }
            if (facesLibs.size() > 0) {
              jsfLibrariesToUpgrade = facesLibs.toArray(new JspLibrary[facesLibs.size()]);
            }
          }
          
          Collection<Object> objectsToFlush = 
            WebAppMigrator.migrate(context, 
                                   localJspLibraryManager, 
                                   this.getLog(),
                                   token,
                                   jstlLibraryToUpgrade,
                                   convertJSTL,
                                   upgradeJstl0,
                                   jsfLibrariesToUpgrade,
                                   convertJSF);
          this.getLog().updateProgress(WebappArb.getString(49), "");
          WebAppUtils.deleteDirectoryContents(project, ".jsps");
          this.getLog().updateProgress(WebappArb.getString(50), "");
          WebAppUtils.deleteDirectoryContents(project, ".tags");
          this.getLog().updateProgress(WebappArb.getString(51), "");
          removeInvalidTagLibs(context.getProject());
          // Success is set before flushing, so a failure while queuing flushes or reporting
          // warnings is still caught but the project copy is not restored.
          migrationSuccessful = true;

          // Flush the changed objects so that they get written to their files.
          for (Object objectToFlush : objectsToFlush) {
            final Object theObjectToFlush = objectToFlush;
            
            if (objectToFlush instanceof Node) {
              nodesToSave.add((Node) objectToFlush);
            }

            // Flushes are queued on the event dispatch thread; this loop does not wait for them.
            SwingUtilities.invokeLater(new Runnable() { 
              public void run() {
                CommandProcessor.getInstance().flush(theObjectToFlush); 
              }
            });
          }

          if (!messages.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            String delimiter = "";
            
            for (String msg : messages) {
              sb.append(delimiter);
              sb.append(msg);
              
              delimiter = "; ";
            }

            final String warningMsg = sb.toString();
            
            Runnable reportErrors = new Runnable() {
              public void run() {
                if (prompt) {
                  MessageDialog.critical(
                      Ide.getMainWindow(), 
                      warningMsg, 
                      WebappArb.getString(54),
                      null);
                } else {
                  final String message = 
                  StringUtils.stripMnemonic(WebappArb.format(55, context.getProject().getShortLabel()));
                  LogManager.getLogManager().getMsgPage().log(message + ": " + warningMsg + "\n");
                }
              }
            };
            
            // The report runs directly when already on the event thread, otherwise it is queued so
            // dialogs and log pages are used only from that thread.
            if (SwingUtilities.isEventDispatchThread()) {
              reportErrors.run();
            } else {
              SwingUtilities.invokeLater(reportErrors);
            }
          }
        } catch (IOException ioExc) {
          migrationSuccessful = false;
          errorMessage = ioExc.getMessage();
        } catch (VetoJsfMigrationException vetoExc) {
          migrationSuccessful = false;
          errorMessage = vetoExc.getMessage();
        } catch (MigrationException migrExc) {
          migrationSuccessful = false;
          errorMessage = migrExc.getMessage();
        } catch (Throwable e) {
          migrationSuccessful = false;
          Logger.getLogger("global").log(Level.SEVERE, "Exception while migrating web app.", e);
        } finally {
          
          if (!migrationSuccessful) {
            this.getLog().updateProgress(WebappArb.getString(52), "");
          }
          
          // Restoring from the copy happens only on failure; the copy is closed in both cases.
          if ((!migrationSuccessful) &&
              (projectCopyObj instanceof Project)) {
            ((Project)projectCopyObj).copyTo(project);
          }          
          
          if (projectCopyObj instanceof Project) {
            try {
              ((Project)projectCopyObj).close();
            } catch (IOException ioe) {
            }
          }
          
          // The token is dispatched with the outcome so the model changes under it are finished as
          // one unit.
          token.dispatch(this, migrationSuccessful);
          
          finish();
          
          // rearm autostart mechanism for http DTEs
          DTEManager.getInstance().startWebAppAutoRestart(project);
        }
        
        if (!migrationSuccessful) {
          
          WebAppNode webAppNode = 
            WebAppNodeObserver.getObserver(project).getWebAppNode();
          XmlModel model = IdeHelper.getXmlContext(webAppNode, context).getModel();

          // The web.xml model is reparsed after a failure so its DOM matches the restored text.
          model.getDomModel().forceReparse();
          
          // finalErrorMessage0 keeps whether a specific message existed, so the log entry leaves
          // out the ": message" part when only the generic text is available.
          final String finalErrorMessage0 = errorMessage;
          
          if (errorMessage == null) {
            errorMessage = WebappArb.getString(53);
          }
          
          final String finalErrorMessage = errorMessage;

          Runnable reportErrors = new Runnable() {
            public void run() {
              if (prompt) {
                MessageDialog.error(
                    Ide.getMainWindow(), 
                    finalErrorMessage, 
                    WebappArb.getString(53),
                    null);
              } else {
                final String message = 
                StringUtils.stripMnemonic(WebappArb.format(28, context.getProject().getShortLabel()));
                if (finalErrorMessage0 == null) {
                  LogManager.getLogManager().getMsgPage().log(message + "\n");
                } else {
                  LogManager.getLogManager().getMsgPage().log(message + ": " + finalErrorMessage + "\n");
                }
              }
            }
          };
          if (SwingUtilities.isEventDispatchThread()) {
            reportErrors.run();
          } else {
            SwingUtilities.invokeLater(reportErrors);
          }
        }

        messages.clear();
        
        // The project itself is saved only for interactive runs; other runs save just the flushed
        // nodes.
        if (prompt) {
          nodesToSave.add(project);
        }
        
        // Save failures are ignored so one node cannot stop the others from being saved.
        for (Node nodeToSave: nodesToSave) {
          try {
            nodeToSave.save();
          } catch (IOException ioex) {
          }
        }
      }
      
      
    }


    MigrateNConvertRunnable migrateNConvertRunnable = new MigrateNConvertRunnable(showProgressBar);
    migrateNConvertRunnable.start();
  }

 
  /**
   * Remove all of the project's tag libraries that point to tld files that don't exist.
   */
  private static void removeInvalidTagLibs(Project project) {

    ProjectTagLibraries projectTagLibraries =
      ProjectTagLibraries.getInstance(project);
    List<JspLibrary> list =   projectTagLibraries.getLibraries(project);
    
    ArrayList<JspLibrary> removeList = new ArrayList<JspLibrary>();
    
    for (JspLibrary lib:list) {
      URL tldURL = lib.getTaglibURL();
      // A library is kept only if its TLD URL is set and exists; the rest are collected first and
      // removed afterwards, so the list is not changed while it is iterated.
      if (tldURL != null && URLFileSystem.exists(tldURL)){
        continue;
      }
      //The tag lib does not point to a valid tld url so remove it
      removeList.add(lib);
      
    }

    for (JspLibrary lib : removeList) {
      projectTagLibraries.removeLibrary(lib, project);
    }
  }
  
  /**
   * Migrates web.xml to 2.5 and, as requested, faces-config.xml and the JSP libraries of the project.
   * If the jstlLibraries array is not null it also converts the old jstl libraries as specified by the argument.
   * If the jsfLibraries array is not null it also converts the old jsf libraries as specified by the argument.
   * @param context the context of the project
   * @param localJspLibraryManager the jsp library manager of the project
   * @param log prints any progress to the log
   * @param token - a {@code TransactionToken}. This token should
   * always be present when canModify (from {@code XmlModel}) is needed.
   * @param jstlLibraries array of old jstl libraries to replace with new versions
   * @param convertJSTL true if jstl migration should occur, false otherwise
   * @param isJstl10 true if jstl migration should occur on jstl version 1.0
   * @param jsfLibraries array of old jsf libraries to replace with new versions
   * @param convertJSF true if jsf migration should occur, false otherwise
   * @return the objects that need to be flushed
   */
  private static Collection<Object> migrate(final Context context, 
                                  final LocalJspLibraryManager localJspLibraryManager, 
                                  final MessageLog log, 
                                  final TransactionToken token,
                                  final JspLibrary[] jstlLibraries, 
                                  final boolean convertJSTL, 
                                  final boolean isJstl10,
                                  final JspLibrary[] jsfLibraries, 
                                  final boolean convertJSF) throws MigrationException, 
                                                                   VetoJsfMigrationException, 
                                                                   IOException {
    
    LinkedList<Object> objectsToFlush = new LinkedList<Object>();
    
    // Now add up the libraries to remove and the libraries to add.
    JspLibrary jsfCoreLibrary12;
    JspLibrary jsfHtmlLibrary12;
    JspLibrary jstlCore12Library;
    
    // librariesToRemove is sized to hold every JSF library followed by every JSTL library; j runs
    // across both arrays, e.g. 2 JSF and 1 JSTL give length 3 with JSTL at index 2.
    int length = (jsfLibraries != null) ? jsfLibraries.length : 0;
    length = (jstlLibraries != null) ? (length + jstlLibraries.length) : length;
    JspLibrary[] librariesToRemove = new JspLibrary[length];
    int j = 0;
    if (jsfLibraries != null) {
      for (int i = 0; i < jsfLibraries.length; i++) {
        librariesToRemove[j] = jsfLibraries[i];
        j++;
      }
    }
    
    if (jstlLibraries != null) {
      for (int i = 0; i < jstlLibraries.length; i++) {
        librariesToRemove[j] = jstlLibraries[i];
        j++;
      }
    }
    
    // The library ids could be different for multiple libraries on the project
    boolean dependentLibIdsFound = false; 
    // Java library ids are gathered in a set so an id shared by several tag libraries is removed
    // only once.
    Object[] dependentLibIds; 
    int msg = 0;
    Set<Object> dependentLibIdsSet = new HashSet<Object>();
    
    // Remove dependent id for all jstl libraries
    dependentLibIdsFound = false;
    if (jstlLibraries != null) {
      for (JspLibrary jstlLibrary : jstlLibraries) {
        Object[] jstlLibDependentIds = jstlLibrary.getLibraryIds(context);
        if (jstlLibDependentIds.length > 0) {
          dependentLibIdsFound = true;
        }
        for (Object jstlLibDependentId : jstlLibDependentIds) {
          dependentLibIdsSet.add(jstlLibDependentId);
        }
      }
    }
    
    // When no JSTL tag library contributes library ids, the project's Java libraries are checked
    // for JSTL 1.0 or 1.1 instead.
    if (convertJSTL && !dependentLibIdsFound) {
      JspLibrary jstlCore10Library = 
        JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jstl/core", "1.0");      // 1.0 JSTL with web.xml 2.3
      JspLibrary jstlCore11Library = 
        JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsp/jstl/core", "1.1");  // 1.1 JSTL with web.xml 2.3
      if (containsJavaLibrary(context, jstlCore10Library)) {
        Object[] jstl10LibDependentIds = jstlCore10Library.getLibraryIds(context);
        if (jstl10LibDependentIds.length > 0) {
          dependentLibIdsFound = true;
        }
        for (Object jstl10LibDependentId : jstl10LibDependentIds) {
          dependentLibIdsSet.add(jstl10LibDependentId);
        }
      } 
      if (containsJavaLibrary(context, jstlCore11Library)) {
        Object[] jstl11LibDependentIds = jstlCore11Library.getLibraryIds(context);
        if (jstl11LibDependentIds.length > 0) {
          dependentLibIdsFound = true;
        }
        for (Object jstl11LibDependentId : jstl11LibDependentIds) {
          dependentLibIdsSet.add(jstl11LibDependentId);
        }
      }
      if (!dependentLibIdsFound) {
        // Bit 1 means no JSTL Java library could be found to remove, bit 2 the same for JSF; both
        // together give 3 and pick the combined warning below.
        msg = msg | 1;
      }
    }

    // Remove dependent id for all jsf libraries
    dependentLibIdsFound = false;
    if (jsfLibraries != null) {
      for (JspLibrary jsfLibrary : jsfLibraries) {
        Object[] jsfLibDependentIds = jsfLibrary.getLibraryIds(context);
        if (jsfLibDependentIds.length > 0) {
          dependentLibIdsFound = true;
        }
        for (Object jsfLibDependentId : jsfLibDependentIds) {
          dependentLibIdsSet.add(jsfLibDependentId);
        }
      }
    }


    if (convertJSF && !dependentLibIdsFound) {
      JspLibrary jsf10HtmlLibrary = JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsf/html", "1.0"); 
      if (containsJavaLibrary(context, jsf10HtmlLibrary)) {
        Object[] jsfLibDependentIds = jsf10HtmlLibrary.getLibraryIds(context);
        if (jsfLibDependentIds.length > 0) {
          dependentLibIdsFound = true;
        }
        for (Object jsfLibDependentId : jsfLibDependentIds) {
          dependentLibIdsSet.add(jsfLibDependentId);
        }
      } 
      if (!dependentLibIdsFound) {
        msg = msg | 2;
      }
    }
    
    dependentLibIds = dependentLibIdsSet.toArray();
    
    // Zero means nothing to warn about, so no case handles it.
    switch (msg) {
    case 1: // Just warn the user that could not find a jstllib to remove
      messages.add(WebappArb.getString(57));
      break;
    case 2: // Just warn the user that could not find a jsflib to remove
      messages.add(WebappArb.getString(58));
      break;
    case 3: // Warn the user the user that could not find a jstllib or jsflib to remove
      messages.add(WebappArb.getString(59));
      break;
    }
    
    // Add in what is needed on top of whatever was not removed.
    JspLibraryManager jspLibraryManager = JspLibraryManager.getInstance();
    // Two slots are reserved for the JSF 1.2 core and html libraries at indexes 0 and 1, one for
    // JSTL 1.2; JSTL always takes the last slot, so its index is 0 without JSF and 2 with it.
    int length1 = (jsfLibraries != null) ? 2 : 0;
    length1 = (jstlLibraries != null) ? (length1 + 1) : length1;
    JspLibrary[] librariesToAdd = new JspLibrary[length1];
    
    if (jsfLibraries != null) {
      // "http://java.sun.com/jsf/core" 1.2
      jsfCoreLibrary12 = jspLibraryManager.getLibraryFromURI("http://java.sun.com/jsf/core", "1.2"); 
      librariesToAdd[0] = jsfCoreLibrary12;
      jsfHtmlLibrary12 = jspLibraryManager.getLibraryFromURI("http://java.sun.com/jsf/html", "1.2"); 
      librariesToAdd[1] = jsfHtmlLibrary12;
    }
    
    if (jstlLibraries != null) {
      // "http://java.sun.com/jsp/jstl/core" 1.2
      jstlCore12Library = jspLibraryManager.getLibraryFromURI("http://java.sun.com/jsp/jstl/core"); 
      librariesToAdd[length1-1] = jstlCore12Library;
    }
    
    // List of jsp source nodes with jstl taglibs involved in the migration
    List<XmlModel> involvedXmlModels = new ArrayList<XmlModel>();

    // If old jstl libraries exist, then migrate their namespaces in jsp files
    if (jstlLibraries != null && isJstl10) {
      involvedXmlModels = migrateJSTL(context, log, token);
    }
    
    // Convert web.xml to 2.5 if needed
    if (canProjectMigrate(context.getProject())) {
        log.updateProgress(WebappArb.getString(38), "");
        Object webAppNodeOrModel = migrateWebAppTo25(context, token);
        objectsToFlush.add(webAppNodeOrModel);
    }

    // Convert faces-config.xml to using 1.2 namespace
    if (convertJSF) {
      log.updateProgress(WebappArb.getString(39), "");
      Object facesConfigNodeOrModel = migrateFacesConfig(context, token);
      if (facesConfigNodeOrModel != null) {
        objectsToFlush.add(facesConfigNodeOrModel);
      }
    }
    
    // If there is anything to remove or add of the jsp libraries, start the libraries update
    boolean jspLibrariesNeedUpdate = (librariesToRemove.length != 0 || librariesToAdd.length != 0);
      // The removals and additions are done between startLibrariesUpdate and
      // finishLibrariesUpdate, and finish is called in finally so the update is always closed even
      // if a removal throws.
      if (jspLibrariesNeedUpdate || (dependentLibIds.length > 0)) {
        localJspLibraryManager.startLibrariesUpdate();
        try {
            if (librariesToRemove.length > 0) {
                
                // Indicate which libs will be removed
                try {
                  StringBuilder libs = new StringBuilder();
                  for (int i = 0; i < librariesToRemove.length; i++) {
                    libs.append(librariesToRemove[i].getShortLabel());
                    if (i < librariesToRemove.length - 1) {
                      libs.append(", ");
                    }
                  }
                  log.updateProgress(WebappArb.format(45, libs.toString()), "");

                  // Removal runs before the additions so the new 1.2 libraries are not removed
                  // together with the old ones that share their URI.
                  localJspLibraryManager.removeLibraries(librariesToRemove, true);

                } catch (IOException e) {
                  throw e;
                }
            }
            
            // Remove dependent libararies
            if (dependentLibIds.length > 0) {
              log.updateProgress(WebappArb.getString(46), "");
              JProjectUtil.removeLibraries(context.getProject(), dependentLibIds);
            }

            if (librariesToAdd.length > 0) {
                
                // Indicate which libs will be added
                StringBuilder libs = new StringBuilder();
                for (int i = 0; i < librariesToAdd.length; i++) {
                  libs.append(librariesToAdd[i].getShortLabel());
                  if (i < librariesToAdd.length - 1) {
                    libs.append(", ");
                  }
                }
                log.updateProgress(WebappArb.format(47, libs.toString()), "");

                localJspLibraryManager.addNewLibraries(librariesToAdd);
            }
            
        } finally {
            localJspLibraryManager.finishLibrariesUpdate();
        }
      }
    
    // Add the java libraries of the core jstl 1.2 library to the project
    // if no jstl tag libraries were replaced
    if (jstlLibraries == null && convertJSTL) {
      // "http://java.sun.com/jsp/jstl/core" 1.2
      jstlCore12Library = JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsp/jstl/core"); 
      Object[] jstl12LibDependentIds = jstlCore12Library.getLibraryIds(context);
      JProjectUtil.addLibraries(context.getProject(), jstl12LibDependentIds);
    }

    // Add the java libraries of the jsf 1.2 html library to the project
    // if no jsf tag libraries were replaced
    if (jsfLibraries == null && convertJSF) {
      // "http://java.sun.com/jsf/html" 1.2
      jsfHtmlLibrary12 = JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsf/html", "1.2"); 
      Object[] jsfLibDependentIds = jsfHtmlLibrary12.getLibraryIds(context);
      JProjectUtil.addLibraries(context.getProject(), jsfLibDependentIds);
    }

    // If any replaced jstl library was marked as run in editor,
    // mark the new jstl core library the same way
    if (jstlLibraries != null) {
      if (jstlLibraries != null) {
        for (JspLibrary jstlLibrary : jstlLibraries) {
          if (jstlLibrary.getRunInEditor()) {
            ProjectTagLibraries projectTagLibraries = ProjectTagLibraries.getInstance(context.getProject());
            List<JspLibrary> list = projectTagLibraries.getLibraries(context.getProject());
            
            for (JspLibrary lib : list) {
              if (lib.getURI().equals("http://java.sun.com/jsp/jstl/core")) {
                lib.setRunInEditor(true);
              }
            }
          }
        }
      }
    }

    
    // The JSF migration support runs even when no JSF tag library was replaced, as long as JSF
    // conversion was requested; a veto propagates and fails the whole migration.
    if (jsfLibraries != null || convertJSF) {
      try {
          finishJSF12Migration(context, log, token);
      } catch (VetoJsfMigrationException vjmex) {
          throw vjmex;
      }
    }
    
    // Invalidate all grammars if JSP libraries were updated.
    if (jspLibrariesNeedUpdate) {
      LocalLibraryMetadataGrammarProvider tldGrammarProvider = LocalLibraryMetadataGrammarProvider.getProvider(context);
      if (tldGrammarProvider != null) {
         tldGrammarProvider.resetGrammars();
      }
    }
    
    
    // End jstl migration
    // Hide the palette pages of the old jstl libraries
    
    if (jstlLibraries != null) {
      String[] namespaces = {"http://java.sun.com/jstl/core", 
                              "http://java.sun.com/jstl/core_rt", 
                              "http://java.sun.com/jstl/fmt", 
                              "http://java.sun.com/jstl/fmt_rt", 
                              "http://java.sun.com/jstl/sql", 
                              "http://java.sun.com/jstl/sql_rt", 
                              "http://java.sun.com/jstl/xml", 
                              "http://java.sun.com/jstl/xml_rt" };

      // Hide the palette pages from the namespaces of the old jstl libraries so that new ones are properly used.
      hidePalettePages(localJspLibraryManager, namespaces);
      
      // Reparse the modified models so that new xml content is used
      if (!involvedXmlModels.isEmpty()) {
        for (XmlModel xmlModel : involvedXmlModels) {
          xmlModel.getDomModel().forceReparse();
          XMLSourceNode xmlSourceNode = 
            ((JDevXmlContext) xmlModel.getContext()).getIdeDocument();
          objectsToFlush.add(xmlSourceNode);
        }
      }
      
    }
    
    return objectsToFlush;
  }  

  /**
   * Hide all palette pages associated to namespaces identified by namespaceURIs.
   *
   * @param localJspLibraryManager the jsp library manager of the project
   * @param namespaceURIs the namespaces whose libraries are hidden
   */
  private static void hidePalettePages(LocalJspLibraryManager localJspLibraryManager, String[] namespaceURIs) {
    for (int i = 0; i < namespaceURIs.length; i++) {
      JspLibrary jspLibrary = localJspLibraryManager.getLibraryFromURI(namespaceURIs[i]);
      if (jspLibrary != null) {
        jspLibrary.setShowInPalette(false);
      }
    }
  }


  /**
   * Gather all candidates' nodes for namespace change in their xml content,
   * based on their taglib namespaces alias.
   * @return the JSP nodes that reference one of the old namespaces
   */
  private static List<JspSourceNode> getNodesToMigrate(final Context context, final Project project, 
                                                final NamespaceManager namespaceManager,  
                                                final HashMap<String, String> oldNamespaceToNewNamespace, 
                                                final MessageLog log) {
      
      ArrayList<JspSourceNode> nodesToMigrate = new ArrayList<JspSourceNode>();
      
      Iterator iterator = WebAppUtils.findNodeURLs(project, JspSourceNode.class);
      
      while (iterator.hasNext()) {
          URL jspSourceURL = (URL) iterator.next();
          try {
              JspSourceNode jspSourceNode = 
                  (JspSourceNode) NodeFactory.findOrCreate(jspSourceURL);
              XmlModel xmlModel = 
                  IdeHelper.getXmlContext(jspSourceNode, context).getModel();
    
              try {
    
                  xmlModel.acquireReadLock();
                  TagLibraryNamespaceResolver tagLibraryNamespaceResolver = null;

                  boolean makeChanges = false;
    
                  log.updateProgress(MessageFormat.format(WebappArb.getString(37), 
                                                          URLFileSystem.getName(jspSourceNode.getURL())),
                                     "");
    
                  Document document = xmlModel.getDocument();
                  
                  String documentNamespace = XmlDomUtils.getJspNamespace(document, null);
                  boolean isJspDocument = ModelUtil.areEqual(documentNamespace, "http://java.sun.com/JSP/Page");
    
                  TreeTraversal treeTraversal = xmlModel.getTreeTraversal();
  
                  // Explicitly set the first node here since the document could 
                  // be a unicode only document which has no document element
                  org.w3c.dom.Node node = treeTraversal.getFirstChild(document);
                  // The loop stops at the first match because one reference to an old namespace is
                  // enough to add the page; the rest of the document need not be scanned.
                  do {
                    if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                      
                      Element element = (Element) node;
                      
                      String namespaceURI = node.getNamespaceURI();
                      
                      if (namespaceManager.isJspCoreSyntax(namespaceURI)) {
                          
                        String localName = node.getLocalName();
                        if (localName.equals("directive.taglib")) {
                            // Special handling of directive without a prefix.  
                            // If this changes to use a prefix, this extra step 
                            // will no longer be needed.  In other words, with a prefix
                            // tld-specific code won't be needed -- it will just become
                            // a generic prefixed-attribute name change
                            String taglibsUri = element.getAttributeNS(null, "uri");
                            String newTaglibURI = oldNamespaceToNewNamespace.get(taglibsUri);
                            if (newTaglibURI != null) {
                              makeChanges = true;
                            }
                          }
                        }
                        
                        if (isJspDocument) {                            
                          // Check whether a xmlns binding refers to an old jstl namespace URI.
                          NamedNodeMap attributes = element.getAttributes();
                          int numAttributes = attributes.getLength();
                          
                          for (int i = 0; i < numAttributes; i++) {
                            Attr attr = (Attr) attributes.item(i);
                            String uri = attr.getNamespaceURI();
                            if ("http://www.w3.org/2000/xmlns/".equals(uri)) {
                              String attrName = attr.getName();
                              if (attrName.startsWith("xmlns:")) {
                                if (tagLibraryNamespaceResolver == null) {
                                  tagLibraryNamespaceResolver = 
                                    TagLibraryNamespaceResolverFactory.getResolver((JDevXmlContext) xmlModel.getContext());
                                }
                                String namespace = tagLibraryNamespaceResolver.resolveXmlAttrNamespace(attr.getValue());

                                String newNamespace = oldNamespaceToNewNamespace.get(namespace);
                                if (newNamespace != null) {                                  
                                  makeChanges = true;                                  
                                }
                              }
                            }
                          }
                        }
                      }

                    node = treeTraversal.getNextNode(node);
                  } while (node != null && !makeChanges);
                  
                  if (makeChanges) {
                      nodesToMigrate.add(jspSourceNode);
                  }
    
              } finally {
    
                  xmlModel.releaseReadLock();
              }
    
          } catch (InstantiationException ieExc) {
          } catch (IllegalAccessException iaExc) {
          }
      }
      
      return nodesToMigrate;
    }
  
  
  /**
   * Change the namespace of taglibs uri directive and in case of xml documents, 
   * take care of all xmlns: attributes as well.
   *  
   * Note that the model is modified directly in this method. Changed models
   * are reparsed and returned to the caller.
   *  
   * @param context the context of the project
   * @param log prints any progress to the log
   * @param token the transaction token to use for the changes
   * @return the models that were changed
   * @throws MigrationException if a page could not be migrated
   */
  private static List<XmlModel> migrateJSTL(final Context context, final MessageLog log, final TransactionToken token) 
                                                    throws MigrationException {
      ArrayList<XmlModel> involvedXmlModels = new ArrayList<XmlModel>();
    
      Project project = context.getProject();

      HashMap<String, String> oldNamespaceToNewNamespace = new HashMap<String, String>();
      oldNamespaceToNewNamespace.put ("http://java.sun.com/jstl/core", "http://java.sun.com/jsp/jstl/core");
      oldNamespaceToNewNamespace.put ("http://java.sun.com/jstl/fmt", "http://java.sun.com/jsp/jstl/fmt");
      oldNamespaceToNewNamespace.put ("http://java.sun.com/jstl/sql", "http://java.sun.com/jsp/jstl/sql");
      oldNamespaceToNewNamespace.put ("http://java.sun.com/jstl/xml", "http://java.sun.com/jsp/jstl/xml");
      
      NamespaceManager namespaceManager = NamespaceManager.getInstance();

      Iterator iterator = 
          getNodesToMigrate(context, project, namespaceManager, oldNamespaceToNewNamespace, 
                            log).iterator();
      
      
      
      while (iterator.hasNext()) {

        JspSourceNode jspSourceNode = (JspSourceNode) iterator.next();

        XmlModel xmlModel = 
          IdeHelper.getXmlContext(jspSourceNode, context).getModel();
        
        TagLibraryNamespaceResolver tagLibraryNamespaceResolver = null;

        boolean madeChange = false;
  
        log.updateProgress(MessageFormat.format(WebappArb.getString(36),
                                                URLFileSystem.getName(jspSourceNode.getURL())), 
                           "");
  
        boolean success = false;
  
        StringBuilder message = new StringBuilder("Migration of JSP pages failed");

        xmlModel.startTransaction(WebappArb.getString(33));
        try {
            xmlModel.getContext().setTransactionToken(token);
            Document document = xmlModel.getDocument();
            
            String documentNamespace = XmlDomUtils.getJspNamespace(document, null);
            boolean isJspDocument = ModelUtil.areEqual(documentNamespace, "http://java.sun.com/JSP/Page");
  
            TreeTraversal treeTraversal = xmlModel.getTreeTraversal();
            // Explicitly set the first node here since the document could 
            // be a unicode only document which has no document element
            org.w3c.dom.Node node = treeTraversal.getFirstChild(document);
            // Unlike the scan in getNodesToMigrate, this walk does not stop early, so every taglib
            // directive and xmlns binding in the page is rewritten in one transaction.
            do {
                if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                    
                  Element element = (Element) node;
                  
                  String namespaceURI = node.getNamespaceURI();
                  
                  if (namespaceManager.isJspCoreSyntax(namespaceURI)) {
                    
                    String localName = node.getLocalName();
                    if (localName.equals("directive.taglib")) {
                        // Special handling of directive without a prefix.  
                        // If this changes to use a prefix, this extra step 
                        // will no longer be needed.  In other words, with a prefix
                        // tld-specific code won't be needed -- it will just become
                        // a generic prefixed-attribute name change
                        String taglibsUri = element.getAttributeNS(null, "uri");
                        String newTaglibURI = oldNamespaceToNewNamespace.get(taglibsUri);
                        if (newTaglibURI != null) {
                          element.setAttributeNS(null, "uri", newTaglibURI);
                          madeChange = true;
                        }
                      }
                    }
                    
                    if (isJspDocument) {                            
                      // If a xmlns binding refers to an old jstl namespace URI, 
                      // then we must change the xmlns
                      NamedNodeMap attributes = element.getAttributes();
                      int numAttributes = attributes.getLength();
                      
                      for (int i = 0; i < numAttributes; i++) {
                        Attr attr = (Attr) attributes.item(i);
                        String uri = attr.getNamespaceURI();
                        if ("http://www.w3.org/2000/xmlns/".equals(uri)) {
                          String attrName = attr.getName();
                          if (attrName.startsWith("xmlns:")) {
                            if (tagLibraryNamespaceResolver == null) {
                              tagLibraryNamespaceResolver = 
                                TagLibraryNamespaceResolverFactory.getResolver((JDevXmlContext) xmlModel.getContext());
                            }
                            String namespace = tagLibraryNamespaceResolver.resolveXmlAttrNamespace(attr.getValue());
                            String newNamespace = oldNamespaceToNewNamespace.get(namespace);
                            if (newNamespace != null) {
                              attr.setValue(newNamespace);
                              madeChange = true;
                            }
                          }
                        }
                      }
                    }
                  }
              
              node = treeTraversal.getNextNode(node);
            } while (node != null);
            
            // The model is committed before it is reparsed, so the reparse sees the rewritten uri
            // and xmlns values.
            xmlModel.commitTransaction(false);
            
            success = true;
            
            if (madeChange) {
                // reparse the dom model to keep it coherent with the model
                xmlModel.getDomModel().forceReparse();

                involvedXmlModels.add(xmlModel);
            }
            
        } catch (XmlReadOnlyException xroe) {
          message.append(" (");
          message.append(xroe.getMessage());
          message.append(")");
        } catch (XmlCommitException xce) {
        } finally {
          
            // Both a read-only model and a failed commit leave success false, so the transaction
            // is rolled back and a MigrationException ends the migration of the remaining pages.
            if (!success) {
              
              xmlModel.rollbackTransaction();
              
              message.append(".");
              // Throwing from finally replaces any other exception raised in the try block;
              // callers see only the MigrationException text.
              throw new MigrationException(message.toString());
            }
          
        }
      }
      
      return involvedXmlModels;
  }
  
  /**
   * Change the webapp namespace to 2.5
   * @param context the context of the project
   * @param token the transaction token to use for the changes
   * @return the web-app node
   * @throws MigrationException if web.xml could not be migrated
   */
  private static Object migrateWebAppTo25(final Context context, final TransactionToken token) throws MigrationException {
    Project project = context.getProject();
    WebAppNode webAppNode = 
      WebAppNodeObserver.getObserver(project).getWebAppNode();
    
    StringBuilder message = new StringBuilder("Migration of web.xml failed");
    
    XmlModel model = 
      IdeHelper.getXmlContext(webAppNode, context).getModel();
    
    // Delete document type as it is not used with the 2.5 schema
    try {
      DomModel dom = model.getDomModel();
      dom.removeDocType();
    } catch (Exception e) {
    }

    boolean success = false;
    
    // All web.xml edits run in one transaction tied to the shared token, so they are committed or
    // rolled back together with the other migration steps.
    model.startTransaction("Migrate");
    try {
      model.getContext().setTransactionToken(token);
      Document document = model.getDocument();

      Element webAppElement = document.getDocumentElement();
      if (webAppElement == null) {
        throw 
          new MigrationException("Web.xml does not contain a document element element, cannot be converted.");
      }

        Element jspConfigElement = null;

        // nextNode is captured before the body runs because a taglib node may be moved under
        // jsp-config, after which its getNextSibling would walk the jsp-config children instead of
        // the remaining web-app children.
        for (org.w3c.dom.Node nextNode, node = webAppElement.getFirstChild(); node != null; node = nextNode) {
          nextNode = node.getNextSibling();
          if (node.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
              Element possibleTagLibElement = (Element)node;
              if (possibleTagLibElement.getTagName().equals("taglib")) {
                // If the jsp-config element has not been created, 
                // create it.
                if (jspConfigElement == null) {
                  jspConfigElement = 
                    document.createElementNS(null, "jsp-config");
                  // The jsp-config element is inserted where the first taglib stood, so later
                  // taglibs are gathered under it and the relative position of the block in
                  // web.xml is kept.
                  webAppElement.insertBefore(jspConfigElement, 
                                             possibleTagLibElement);
                }
                webAppElement.removeChild(possibleTagLibElement);
                jspConfigElement.appendChild(possibleTagLibElement);
              }
              
              // If the first child element of a servlet is not its 
              // description, move the description to the front of the 
              // servlet element.
              if (node.getLocalName().equals("servlet")) {
                // This reads the servlet's first child element, skipping any whitespace text
                // before it.
                org.w3c.dom.Node servletChild = node.getFirstChild();
                while (servletChild != null && servletChild.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE) {
                  servletChild = servletChild.getNextSibling();
                }
                if (servletChild != null && servletChild.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                  if (!servletChild.getLocalName().equals("description")) {
                    org.w3c.dom.Node nextServletChildNode = servletChild.getNextSibling();
                    org.w3c.dom.Node descriptionNode = null;
                    while (nextServletChildNode != null) {
                      if (nextServletChildNode.getNodeType() == org.w3c.dom.Node.ELEMENT_NODE) {
                        if (nextServletChildNode.getLocalName().equals("description")) {                          
                          descriptionNode = nextServletChildNode;
                          break;
                        }
                      }
                      nextServletChildNode = nextServletChildNode.getNextSibling();
                    }
                    if (descriptionNode != null) {
                      // The description is detached and reinserted as the first child, so it
                      // precedes every other servlet child element.
                      descriptionNode = node.removeChild(descriptionNode);
                      node.insertBefore(descriptionNode, node.getFirstChild());
                    }
                  }
                }
              }
          }
      }
      
        // Update web-app namespace, schema location and
        // version attribute to the 2.5 schema.
        DomUtils.setAttribute(webAppElement, "http://www.w3.org/2000/xmlns/", "xmlns", "http://java.sun.com/xml/ns/javaee");
        DomUtils.addXmlns(webAppElement, "xsi", "http://www.w3.org/2001/XMLSchema-instance");
        DomUtils.setAttribute(webAppElement, "http://www.w3.org/2001/XMLSchema-instance", "schemaLocation", "http://java.sun.com/xml/ns/javaee http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd");
        webAppElement.setAttributeNS(null, "version", "2.5");

        model.commitTransaction(false);
        success = true;
        
        // reparse the dom model to keep it coherent with the model
        model.getDomModel().forceReparse();

    } catch (XmlReadOnlyException xroe) {
      message.append(" (");
      message.append(xroe.getMessage());
      message.append(")");
    } catch (XmlCommitException xce) {
    } finally {
      
      // A missing document element also reaches this point with success false; the thrown
      // MigrationException from finally then carries only the generic text, not the message given
      // when it was thrown.
      if (!success) {
        
        model.rollbackTransaction();
        
        message.append(".");
        throw new MigrationException(message.toString());
      }
    }
    
    return webAppNode;
  }

  
  /**
   * Change the faces-config namespace to 1.2
   * 
   * @param context the context of the project
   * @param token the transaction token to use for the changes
   * @throws MigrationException if faces-config.xml could not be migrated
   * @return the faces-config node, or null if the project has none
   */
  private static Object migrateFacesConfig(final Context context, final TransactionToken token) throws MigrationException {
      Project project = context.getProject();
      FacesConfigNode facesConfigNode = FacesConfigManager.findConfigNode(project);
      
      // A project without faces-config.xml is not an error; null tells the caller there is nothing
      // to flush.
      if (facesConfigNode == null) {
          return null;
      }
      
      StringBuilder message = new StringBuilder("Migration of faces-config.xml failed");
      
      XmlModel model = 
        IdeHelper.getXmlContext(facesConfigNode, context).getModel();
      
      // Delete document type as there is not one with the 1.2 schema
      try {
        DomModel dom = model.getDomModel();
        dom.removeDocType();
      } catch (Exception e) {
      }

      boolean success = false;
      
      model.startTransaction("Migrate faces-config.xml ");
      try {
        model.getContext().setTransactionToken(token);
        Document document = model.getDocument();

        Element facesConfigAppElement = document.getDocumentElement();
        if (facesConfigAppElement == null) {
          throw 
            new MigrationException("faces-config.xml does not contain a document element element, cannot be converted.");
        }

        // Update version attribute to 1.2
        facesConfigAppElement.setAttributeNS(null, "version", "1.2");
        
        // Update namespace to the new 1.2 value
        DomUtils.setAttribute(facesConfigAppElement, "http://www.w3.org/2000/xmlns/", "xmlns", "http://java.sun.com/xml/ns/javaee");

        model.commitTransaction(false);
        success = true;
        
        // reparse the dom model to keep it coherent with the model
        model.getDomModel().forceReparse();
        
      } catch (XmlReadOnlyException xroe) {
        message.append(" (");
        message.append(xroe.getMessage());
        message.append(")");
      } catch (XmlCommitException xce) {
      } finally {
        
        if (!success) {
          
          model.rollbackTransaction();
          
          message.append(".");
          throw new MigrationException(message.toString());
        }
      }
        
      return facesConfigNode;
  }

  /**
   * Finishes the JSF 1.2 migration by running the JSF migration support.
   * @param context The Context containing the data to change.
   * @param log Where to post progress messages
   * @param token - a {@code TransactionToken}. This token should
   * always be present when canModify (from {@code XmlModel}) is needed.
   * @throws VetoJsfMigrationException if the migration was vetoed
   */
  private static void finishJSF12Migration(Context context, MessageLog log, TransactionToken token) throws VetoJsfMigrationException {
    
      try {
          log.updateProgress(WebappArb.getString(48), "");
          JsfMigrationUtils.getJsfMigrationSupport().doMigration(context, token);
      } catch (VetoJsfMigrationException vjmex) {
          throw vjmex;
      }
      
  }
  
  static void logCurrentLibraries(LocalJspLibraryManager localJspLibraryManager) {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    
    Collection<JspLibrary> libs = localJspLibraryManager.getAllLibraries();
    sb.append("localJspLibraryManager[" + libs.size() + "]{");
    for (JspLibrary jspLibrary : libs) {
      // Entries after the first are separated by semicolons; e.g. two libraries give
      // "localJspLibraryManager[2]{a 1.0;b 1.2}".
      if (++i > 1 ) {
        sb.append(";");
      }
      sb.append(jspLibrary.getName() + " " + jspLibrary.getVersion());
    }
    sb.append("}");
  }
  
  protected static boolean containsJSF10JavaLibrary(Context context) {

      JProjectLibraries jProjectLibraries =
        JProjectLibraries.getInstance(context.getProject());
      JLibrary[] jLibrary = jProjectLibraries.getLibraries();

      for (int i=0 ; i < jLibrary.length; i++) {
        // The project's Java libraries are matched by exact id, so this is true only when a
        // library with id "JSF" is present.
        if (jLibrary[i].getID().equals("JSF")) {
          return true;
        }
      }

      return false;
  }

  protected static boolean containsJSF12JavaLibrary(Context context) {

      JProjectLibraries jProjectLibraries =
        JProjectLibraries.getInstance(context.getProject());
      JLibrary[] jLibrary = jProjectLibraries.getLibraries();

      for (int i=0 ; i < jLibrary.length; i++) {
        if (jLibrary[i].getID().equals("JSF 1.2")) {
          return true;
        }
      }

      return false;
  }

  // This method will look for any jdev project library that matches one of the
  // specified JspLibrary ids.
  protected static boolean containsJavaLibrary(Context context, JspLibrary jspLibrary) {
    
    
    JProjectLibraries jProjectLibraries =
      JProjectLibraries.getInstance(context.getProject());
    JLibrary[] jLibrary = jProjectLibraries.getLibraries();

    // True as soon as any id the tag library depends on matches a project library id; a null
    // tag library matches nothing.
    if (jspLibrary == null) {
      return false;
    }
    Object[] libDependentIds = jspLibrary.getLibraryIds(context);
    
    for (Object libDependentId : libDependentIds) {
      for (int i=0 ; i < jLibrary.length; i++) {
        if (jLibrary[i].getID().equals(libDependentId)) {
          return true;
        }
      }
    }
    
    return false;
  }

  // Ensure the class can't be instantiated.
  private WebAppMigrator() {
    super();
  }
  
  
    // Used by internal inner classes that do the actual conversion.
    private static class MigrationException extends Exception {
  
      public MigrationException(String message) {
        super(message);
      }
    }

  private static class MessageLog {
    private ProgressBar progressBar;
    
    public MessageLog(ProgressBar progressBar) {
      this.progressBar = progressBar;
    }
    
    /**
     * Without a progress bar, only the progress text is logged and the step text is dropped.
     */
    public void updateProgress(String progressText, String stepText) {
      if (progressBar != null) {
        progressBar.updateProgress(progressText, stepText);
      } else {
        Logger.getLogger("global").info(progressText);
      }
    }
  }

  private static final int                     CONVERT_WEBAPP_CMD_ID = 
    Ide.findOrCreateCmdID("oracle.jdevimpl.webapp.WebAppAddin#convert-webapp");
  private static final ConvertController       m_ConvertController       = 
    new ConvertController();
  /**
   * Warnings from migrate are collected here and joined with "; " when reported; the list is
   * static and shared by all runs.
   */
  private static final ArrayList<String> messages = new ArrayList<String>();

}
