/*
 * Decides which migration wizard pages to offer for a set of migrated nodes, and later runs the
 * chosen migration on each project. getPages scans the Project nodes, building a URI-keyed map of
 * each project's tag libraries, and tests it with WebAppMigrator.canProjectMigrate,
 * canOfferJSTLConversion and canOfferJSFConversion. It returns at most one options Step. migrate
 * then reads the user's Boolean choices from the TraversableContext under CONVERT_JSTL and
 * CONVERT_JSF, and runs the same two checks again for each project, so a conversion is applied
 * only to projects whose own libraries call for it. Scanning is limited by a project count and by
 * elapsed seconds, both read from system properties.
 */
package oracle.jdevimpl.webapp;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.wizard.Step;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.webapp.faces.migration.JsfMigrationUtils;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;

/**
 * Singleton: the constructor is private, and the single instance is created when the class loads
 * and returned by getInstance.
 */
public class WebAppNodeMigratorHelper extends NodeMigratorHelper {
    private static WebAppNodeMigratorHelper migrator =
        new WebAppNodeMigratorHelper();
    
    public static WebAppNodeMigratorHelper getInstance() {
        return migrator;
    }

    private WebAppNodeMigratorHelper() {
    }

    // Context Constants
    public static final String CONVERT_JSF = "oracle.jdevimpl.webapp:JSF";
    /**
     * migrate needs both keys present with Boolean values; if either is missing it returns without
     * touching any project.
     */
    public static final String CONVERT_JSTL = "oracle.jdevimpl.webapp:JSTL";

    // Property used to set the max number of projects that the migrator will scan
    private static final String MAX_PROJECTS_PROPERTY_NAME = "jdev.webapp.migrator.maxprojects";    
    private static final String DEFAULT_MAX_PROJECTS_PROPERTY = "200";
    private static final String MAX_PROJECTS_PROPERTY = 
            System.getProperty(MAX_PROJECTS_PROPERTY_NAME, DEFAULT_MAX_PROJECTS_PROPERTY);
    /**
     * Parsed once at class load; a property value that is not an integer makes Integer.valueOf
     * throw NumberFormatException, which fails class initialization. The same holds for TIMEOUT.
     */
    private static int MAX_PROJECTS = Integer.valueOf(MAX_PROJECTS_PROPERTY);

    // Property used to set the max time in seconds that the migrator will spend scanning projects
    private static final String TIMEOUT_PROPERTY_NAME = "jdev.webapp.migrator.timeout";
    private static final String DEFAULT_TIMEOUT_PROPERTY = "60";
    private static final String TIMEOUT_PROPERTY = 
        System.getProperty(TIMEOUT_PROPERTY_NAME, DEFAULT_TIMEOUT_PROPERTY);
    /**
     * Compared against whole seconds truncated by integer division, so with the default 60 the
     * scan stops only after a project whose checks finish at 61000 ms or later; one slow project
     * is never interrupted midway.
     */
    private static int TIMEOUT = Integer.valueOf(TIMEOUT_PROPERTY);
    
    /**
     * Returns an empty list when no project can be migrated or converted, and otherwise a single
     * Step. The four flags only ever turn from false to true during the scan, so one qualifying
     * project is enough to offer an option for the whole set.
     */
    public List getPages(MigrationInfo[] migrationInfo, TraversableContext context) {
        List list = new ArrayList();       
        
        int length = migrationInfo.length;
        boolean offerWeb25Migration = false;
        boolean offerJstlConversion = false;  
        boolean offerJsfConversion = false;
        boolean enforceJsfConversion = false;          
        boolean iterate = true;
        long startTime = System.currentTimeMillis();
        long elapsedTime = 0;
        boolean scanDone = true;

        // Don't scan the projects if too many are being migrated; offer every option instead
        if( length > MAX_PROJECTS ){
          iterate = false;
          scanDone = false;
          offerWeb25Migration = true;
          offerJstlConversion = true;
          offerJsfConversion = true;
          enforceJsfConversion = true;
        }

        // See which migrations and library conversions any of the projects can use
        for( int i = 0; iterate && i < length; i++ ){
            Node node = migrationInfo[i].getNode();       

            if( !( node instanceof Project ) ) {
                continue;
            }

            Project project = (Project) node;
            
            // A fresh IDE context holding only this project, used by the library checks to look at
            // that project's Java libraries.
            Context ideContext = Context.newIdeContext();
            ideContext.setProject(project);
                
            List<JspLibrary> jspLibList = JspLibraryUtils.getTagLibraries( project );
                
            HashMap<String, JspLibrary> hm = getLibraryHashMap(jspLibList);
            
            // Each check is guarded by its own flag, so once a flag is true the possibly costly
            // check is skipped for the remaining projects.
            if( !offerWeb25Migration && WebAppMigrator.canProjectMigrate(project) ){
                offerWeb25Migration = true;
            }       
         
            if(!offerJstlConversion && canOfferJSTLConversion( ideContext, hm ) ){
                offerJstlConversion = true;
            }        
                                                      
            // Guarded by enforceJsfConversion rather than offerJsfConversion: the JSF check keeps
            // running on later projects until one of them reports that migration is required,
            // because offering alone does not set the enforce flag.
            if (!enforceJsfConversion && canOfferJSFConversion( ideContext, hm ) ){
                offerJsfConversion = true;
                if( !enforceJsfConversion && JsfMigrationUtils.getJsfMigrationSupport().migrationRequired( ideContext ) ){
                    enforceJsfConversion = true;
                }
            }   

            // Measured after each project. If it exceeds TIMEOUT, the scan gives up in the same
            // way as the project cap, setting every flag so that the user is shown all options
            // rather than a result based on a partial scan.
            elapsedTime = (System.currentTimeMillis() - startTime) / 1000;


            // All four flags are at their strongest value, so no later project can change the
            // outcome.
            if( offerWeb25Migration && offerJstlConversion && offerJsfConversion && enforceJsfConversion){
                iterate = false; // if every option is already offered no sense looking further
            }

            // Don't scan forever. Support the option to set a time out.

            if( elapsedTime > TIMEOUT) {
                iterate = false;
                scanDone = false;
                offerWeb25Migration = true;
                offerJstlConversion = true;
                offerJsfConversion = true;
                enforceJsfConversion = true;
            }
    
       }

        int jstlConvertLabel = 32;
        int jsfConvertLabel = 34;                      

        final String title = WebappArb.getString(25);

        // The full web migration panel is used whenever the project migration is offered. The
        // library-only panel is used when only a conversion applies, and nothing is added when no
        // flag is set. Both panels get the same arguments.
        if (offerWeb25Migration) {
            final WebAppMigratorOptionsMigrationPanel webAppMigratorOptionsMigrationPanel =
                new WebAppMigratorOptionsMigrationPanel(title, offerJstlConversion,
                                                        jstlConvertLabel, offerJsfConversion,
                                                        jsfConvertLabel, enforceJsfConversion);
            // The anonymous Step returns the panel already built with the computed flags, instead
            // of a new instance of the panel class.
            Step step = new Step(title, WebAppMigratorOptionsMigrationPanel.class) {
                protected Traversable newTraversable() {
                    return webAppMigratorOptionsMigrationPanel;
                }
            };
            list.add(step);
        } else if (offerJstlConversion || offerJsfConversion) {
            final LibMigratorOptionsMigrationPanel libMigratorOptionsMigrationPanel =
                new LibMigratorOptionsMigrationPanel(title, offerJstlConversion,
                                                     jstlConvertLabel, offerJsfConversion,
                                                     jsfConvertLabel, enforceJsfConversion);
            Step step = new Step(title, LibMigratorOptionsMigrationPanel.class) {
                protected Traversable newTraversable() {
                    return libMigratorOptionsMigrationPanel;
                }
            };
            list.add(step);

        }

      return list;
  }

    /**
     * Keyed by library URI; if two libraries share a URI, the later one in the list replaces the
     * earlier one. An empty list gives an empty map.
     */
    private static HashMap<String, JspLibrary> getLibraryHashMap(List<JspLibrary> JspLibList) {
        HashMap<String, JspLibrary> hm = new HashMap<String, JspLibrary>();
        for (JspLibrary jspLib : JspLibList) {            
            hm.put(jspLib.getURI(), jspLib);           
        }        
        return hm;
    }

    /**
     * Checks run in order. False if the project's jsp/jstl/core taglib is already version 1.2.
     * True if the project uses the jsp/jstl/core or jstl/core URI and the library manager has a
     * jsp/jstl/core library. Otherwise true if the project's Java libraries hold the manager's 1.1
     * or 1.0 JSTL library. Finally, false whenever the project already holds the manager's
     * jsp/jstl/core library. Example: a project using jstl/core at 1.0 returns true unless that
     * last check finds the target library already present.
     */
    private static boolean canOfferJSTLConversion(Context ideContext ,HashMap<String,JspLibrary> hm) {
        boolean canOfferJSTLConversion = false;
        JspLibrary jstlCore10Library = hm.get("http://java.sun.com/jstl/core");
        JspLibrary jstlCore11Library = hm.get("http://java.sun.com/jsp/jstl/core");
        JspLibrary jstlCore12Library =
            JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsp/jstl/core");
        JspLibrary jstlCoreLibrary = hm.get("http://java.sun.com/jsp/jstl/core");
       
        // can't offer if it's already updated to 1.2
        if( jstlCoreLibrary != null && "1.2".equals(jstlCoreLibrary.getVersion()) ){
            return false;
        }

        if (jstlCore11Library != null && jstlCore12Library != null) {
            canOfferJSTLConversion = true;
        } else if (jstlCore10Library != null && jstlCore12Library != null) {
            canOfferJSTLConversion = true;
        }
        
        // Before we throw out this library please make sure that the user's
        // libs don't already have your stuff OK? Easier to check once we know
        // that the user projects use the wrong library.
        if( !canOfferJSTLConversion && jstlCore12Library != null ){
            JspLibrary jstlCore10Lib =
                JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jstl/core", "1.0");

            JspLibrary jstlCore11Lib =
                JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsp/jstl/core", "1.1");

            if(WebAppMigrator.containsJavaLibrary(ideContext, jstlCore11Lib ) ){
              canOfferJSTLConversion = true;
            } else if( WebAppMigrator.containsJavaLibrary(ideContext, jstlCore10Lib) ){
              canOfferJSTLConversion = true;
            }
        }
                
        // if the user already has dealt with the problem then turn it off
        if( WebAppMigrator.containsJavaLibrary(ideContext, jstlCore12Library) ){
           return false; 
        }
                
        return canOfferJSTLConversion;
    }

    /**
     * False if the project's jsf/core taglib is already version 1.2. True if it uses jsf/core at
     * another version and the manager has both 1.2 jsf/core and jsf/html libraries. Otherwise true
     * only if the manager has 1.2 jsf/core and the project's Java libraries include JSF 1.0 but
     * not JSF 1.2.
     */
    private static boolean canOfferJSFConversion(Context ideContext, HashMap<String,JspLibrary> hm) {
        boolean canOfferJSFConversion = false;
        JspLibrary jsfCoreLibrary = hm.get("http://java.sun.com/jsf/core");          
        JspLibrary jsfCoreLibrary12 =
            JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsf/core", "1.2");
        JspLibrary jsfHtmlLibrary12 =
            JspLibraryManager.getInstance().getLibraryFromURI("http://java.sun.com/jsf/html", "1.2");         
       
        // can't offer if it's already updated to 1.2
        if( jsfCoreLibrary != null && jsfCoreLibrary.getVersion().equals("1.2") ){
            return false;
        }
      
        if (jsfCoreLibrary != null && !jsfCoreLibrary.getVersion().equals("1.2") && 
            (jsfCoreLibrary12 != null && jsfHtmlLibrary12 != null)) {
            canOfferJSFConversion = true;
        }
            
        // otherwise offer it if the project has the JSF 1.0 java library but not the JSF 1.2 one
        if (!canOfferJSFConversion && jsfCoreLibrary12 != null) {
            if( ! WebAppMigrator.containsJSF12JavaLibrary( ideContext ) && WebAppMigrator.containsJSF10JavaLibrary( ideContext ) ){
                canOfferJSFConversion = true;
            }
        }
        return canOfferJSFConversion;
    }

    /**
     * Applies the choices to each Project node; non-project nodes are ignored. The choices come
     * from the whole set, so each project is checked again here before anything is converted in
     * it.
     */
    public void migrate(MigrationInfo[] migrationInfo, TraversableContext context) {
        Object convertJSTLObj = context.find(CONVERT_JSTL);
        Object convertJSFObj = context.find(CONVERT_JSF);

        if (convertJSTLObj != null && convertJSFObj != null) {
           boolean convertJSTL = ((Boolean)convertJSTLObj).booleanValue();
           boolean convertJSF = ((Boolean)convertJSFObj).booleanValue();
           
           int length = migrationInfo.length;
           for (int i = 0; i < length; i++) {
               Node node = migrationInfo[i].getNode();
               if (node instanceof Project) {
                   Workspace workspace = null;
                   Project project = (Project)(node);

                   boolean migrate = true;

                   // Don't migrate non-webapp projects, unless some action is requested 
                   WebAppNodeObserver wao = WebAppNodeObserver.getObserver( project );
                      
                   // A project with no web app node is skipped unless a conversion was requested;
                   // one that cannot migrate is also skipped when neither conversion is requested.
                   if(wao.getWebAppNode() == null && !convertJSTL && !convertJSF) {
                      migrate = false;
                   } 
                   if(migrate) {
                       if (!convertJSTL && !convertJSF && !WebAppMigrator.canProjectMigrate(project)){
                           migrate = false;
                       }
                   }
                   if(migrate){
                       Context ideContext = Context.newIdeContext();
                       ideContext.setProject(project);
                       try {
                           // Creates a temporary .jws file so the context has a workspace. If any
                           // of the three caught exceptions occurs, workspace stays null, the
                           // context gets no workspace, and the delete below is skipped.
                           URL url = URLFileSystem.createTempFile("migrate", ".jws", null);                      
                           workspace = (Workspace) NodeFactory.findOrCreate(Workspace.class, url);
                       } catch (IllegalAccessException iae) {
                       } catch (InstantiationException ie){
                       }catch (IOException ioe){
                       }
                       ideContext.setWorkspace(workspace);                   
                       List<JspLibrary> jspLibList = JspLibraryUtils.getTagLibraries( project );
                       HashMap<String, JspLibrary> hm = getLibraryHashMap(jspLibList);
    
                       // Re-evaluated with this project's context, so choosing JSF conversion
                       // upgrades only those projects where canOfferJSFConversion holds for them.
                       boolean upgradeJSF = convertJSF && canOfferJSFConversion(ideContext,hm);
                       boolean upgradeJSTL = convertJSTL && canOfferJSTLConversion(ideContext,hm);
                       // migrateTo25 also runs for a project that needs neither conversion but can
                       // migrate; in that case both upgrade flags are passed as false.
                       if(WebAppMigrator.canProjectMigrate(project) || upgradeJSF || upgradeJSTL){                                 
                        WebAppMigrator.migrateTo25(ideContext, false, false, upgradeJSF, upgradeJSTL);
                       }
                       // The throwaway workspace file is not kept.
                       if (workspace != null)
                           URLFileSystem.delete(workspace.getURL());
                   }
               }
           }
       }
   }


}
