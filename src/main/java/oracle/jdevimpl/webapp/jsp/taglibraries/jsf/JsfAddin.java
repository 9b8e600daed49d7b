/*
 * Registers JSF tag library support with the IDE when the add-in starts. initialize builds two
 * versions ("1.0" and "1.2") of the core and HTML tag libraries as FacesJspLibrary instances, adds
 * them to the JspLibraryManager, and registers their annotations, schemas and indexing metadata by
 * taglib URI. It then installs many JSF hooks: a faces-config wizard extension, a metadata
 * provider source, editing callbacks, drag-and-drop operations, a project technology listener,
 * library conflict rules and property editor extensions. The technology listener and
 * FacesConfigWizardLibrariesExtension both look the libraries up by the two short-name constants
 * and add whichever ones are found to the project.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.datatransfer.operation.OperationFactory;
import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.model.JProjectTechnologyAdapter;
import oracle.jdeveloper.model.JProjectTechnologyEvent;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.jdeveloper.model.JspContextExtensionRegistry;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformerRegistry;
import oracle.jdeveloper.webapp.facelets.FaceletsConfigurationManager;
import oracle.jdeveloper.webapp.faces.config.FacesConfigWizardExtension;
import oracle.jdeveloper.webapp.faces.config.FacesConfigWizardManager;
import oracle.jdeveloper.webapp.faces.methodbinding.MethodBindingPropertyEditorManager;
import oracle.jdeveloper.webapp.html.BrowseablePathProviderManager;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.LibraryConflictDetection;
import oracle.jdevimpl.webapp.common.ContextMenuListenerManager;
import oracle.jdevimpl.webapp.common.FormControlsFixerRegistry;
import oracle.jdevimpl.webapp.common.ImportDataCallbackRegistry;
import oracle.jdevimpl.webapp.common.datatransfer.OperationFactoryRegistry;
import oracle.jdevimpl.webapp.faces.config.FacesConfigNode;
import oracle.jdevimpl.webapp.faces.metadata.DeviceBasedRenderKitDeterminer;
import oracle.jdevimpl.webapp.faces.metadata.FacesMetadataProvider;
import oracle.jdevimpl.webapp.faces.metadata.FacesMetadataProviderFactory;
import oracle.jdevimpl.webapp.faces.metadata.RenderKitDeterminer;
import oracle.jdevimpl.webapp.jsp.JspXmlModel;
import oracle.jdevimpl.webapp.jsp.libraries.wl.WLJspLibraryProvider;
import oracle.jdevimpl.webapp.jsp.metadata.JspProjectMetadataRegistry;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.methodbinding.ActionOutcomeMethodBindingPropertyEditorExtension;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector.methodbinding.DefaultMethodBindingPropertyEditorExtension;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.operation.AttachMessageOperation;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.operation.CreateGlobalFacetOperation;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.operation.CreateMessageForComponentOperation;
import oracle.jdevimpl.webapp.util.WebAppUtils;

public class JsfAddin
  implements Addin
{

  /**
   * Short name shared by the 1.0 and 1.2 core libraries; the technology listener and the wizard
   * extension look the library up by this name.
   */
  public static final String JSF_CORE_LIBRARY_NAME  = "JSF Core";
  public static final String JSF_HTML_LIBRARY_NAME  = "JSF HTML";
  
  /*
   * @see oracle.ide.Addin#initialize()
   */
   public void initialize()
  {
    // Used to load the metadata and schema resources by paths relative to this class's package.
    Class thisClass = getClass();

    JspLibraryManager mgr = JspLibraryManager.getInstance();
    mgr.addJspLibraryURLClassesProvider(new FacesClassesProvider());

    // Every jar and shared-library location below is resolved against the Oracle home directory.
    URL ohURL = URLFactory.newDirURL(Ide.getOracleHomeDirectory());

    // The TLDs are read straight from inside this jar through jar URLs, so the jar path and the
    // META-INF entry names must match the installed jar.
    URL jsfURL = URLFactory.newURL(ohURL, "jsf-ri/jsf-impl.jar");
    JspLibrary jsfCoreLib = new FacesJspLibrary(
                 URLFactory.newJarURL(jsfURL, "META-INF/jsf_core.tld"),
                 "http://java.sun.com/jsf/core", 
                 JSF_CORE_LIBRARY_NAME,
                 "JSF;Commons Beanutils 1.6;Commons Digester 1.7;Commons Logging 1.0.4;Commons Collections 3.1");
    // Default taglib prefix offered for the core tags; the HTML libraries use "h".
    jsfCoreLib.setPrefix("f");
    jsfCoreLib.setRunInEditor(true);
    jsfCoreLib.setVersion("1.0");
    // The 1.0 libraries declare a supported JSP range from 1.2 to 2.0, while the 1.2 libraries set
    // only a minimum of 2.1 and no maximum.
    jsfCoreLib.setJspVersion("1.2");
    jsfCoreLib.setMaxJspVersion("2.0");
    jsfCoreLib.setTechnologyScope("JSF");
    mgr.addLibrary(jsfCoreLib);

    JspLibrary jsfHTMLLib = new FacesJspLibrary(
                 URLFactory.newJarURL(jsfURL,
                                      "META-INF/html_basic.tld"),
                 "http://java.sun.com/jsf/html", 
                 JSF_HTML_LIBRARY_NAME,
                 "JSF;Commons Beanutils 1.6;Commons Digester 1.7;Commons Logging 1.0.4;Commons Collections 3.1");
    jsfHTMLLib.setPrefix("h");
    jsfHTMLLib.setRunInEditor(true);
    jsfHTMLLib.setVersion("1.0");
    jsfHTMLLib.setJspVersion("1.2");
    jsfHTMLLib.setMaxJspVersion("2.0");
    jsfHTMLLib.setTechnologyScope("JSF");
    mgr.addLibrary(jsfHTMLLib);
    // Annotations and schemas are keyed by URI and library version, so the 1.0 and 1.2 libraries
    // share a URI but get their own metadata files.
    JspLibraryManager.registerKnownLibraryAnnotations("http://java.sun.com/jsf/core", "1.0",
    thisClass.getResource("metadata/JsfCoreAnnotations.xml"));
    JspLibraryManager.registerKnownLibrarySchema("http://java.sun.com/jsf/core", "1.0",
    thisClass.getResource("jsf_core.xsd"));
    // Indexing metadata is keyed by URI alone, with no version, so the core registration at 254
    // passes the same file again under the same URI.
    JspLibraryManager.registerLibraryIndexingMetadata("http://java.sun.com/jsf/core",
    thisClass.getResource("metadata/JsfCoreDependencyMetadata.xml"));
    JspLibraryManager.registerKnownLibraryAnnotations("http://java.sun.com/jsf/html", "1.0",
    thisClass.getResource("metadata/JsfHtmlAnnotations.xml"));
    JspLibraryManager.registerKnownLibrarySchema("http://java.sun.com/jsf/html", "1.0",
    thisClass.getResource("jsf_html.xsd"));
    JspLibraryManager.registerLibraryIndexingMetadata("http://java.sun.com/jsf/html",
    thisClass.getResource("metadata/JsfHtmlDependencyMetadata.xml"));
    
    // The JSF 1.2 jar sits outside the Oracle home, in a sibling directory reached through "..".
    URL jsf12URL = URLFactory.newURL(ohURL, "../oracle_common/modules/oracle.jsf_1.2.9/glassfish.jsf_1.0.0.0_1-2-15.jar");
    // The assert only runs when assertions are enabled; otherwise a missing jar is not detected
    // here.
    assert URLFileSystem.exists(jsf12URL);
    JspLibrary jsf12CoreLib = new FacesJspLibrary(
                 URLFactory.newJarURL(jsf12URL, "META-INF/jsf_core.tld"),
                 "http://java.sun.com/jsf/core", 
                 JSF_CORE_LIBRARY_NAME,
                 "JSF 1.2");
    jsf12CoreLib.setPrefix("f");
    jsf12CoreLib.setRunInEditor(true);
    jsf12CoreLib.setVersion("1.2");
    jsf12CoreLib.setJspVersion("2.1");
    jsf12CoreLib.setTechnologyScope("JSF");
    mgr.addLibrary(jsf12CoreLib);

    // Register the core library with WebLogic 10.3, since it can be provided
    // via a shared library:
    URL sharedLibURL = URLFactory.newURL(ohURL, "../wlserver_10.3/common/deployable-libraries/jsf-1.2.war");
    assert URLFileSystem.exists(sharedLibURL);
    // Only the 1.2 core library is tied to the WebLogic shared library war; no shared library is
    // registered for the HTML library.
    WLJspLibraryProvider.getInstance().registerSharedWLLibrary(jsf12CoreLib,
                                                               sharedLibURL);

    JspLibrary jsf12HTMLLib = new FacesJspLibrary(
                 URLFactory.newJarURL(jsf12URL, "META-INF/html_basic.tld"),
                 "http://java.sun.com/jsf/html", 
                 JSF_HTML_LIBRARY_NAME,
                 "JSF 1.2");
    jsf12HTMLLib.setPrefix("h");
    jsf12HTMLLib.setRunInEditor(true);
    jsf12HTMLLib.setVersion("1.2");
    jsf12HTMLLib.setJspVersion("2.1");
    jsf12HTMLLib.setTechnologyScope("JSF");
    mgr.addLibrary(jsf12HTMLLib);
    JspLibraryManager.registerKnownLibraryAnnotations("http://java.sun.com/jsf/core", "1.2",
    thisClass.getResource("metadata/JsfCore12Annotations.xml"));
    JspLibraryManager.registerKnownLibrarySchema("http://java.sun.com/jsf/core", "1.2",
    thisClass.getResource("jsf12_core.xsd"));
    JspLibraryManager.registerLibraryIndexingMetadata("http://java.sun.com/jsf/core",
    thisClass.getResource("metadata/JsfCoreDependencyMetadata.xml"));
    JspLibraryManager.registerKnownLibraryAnnotations("http://java.sun.com/jsf/html", "1.2",
    thisClass.getResource("metadata/JsfHtml12Annotations.xml"));
    JspLibraryManager.registerKnownLibrarySchema("http://java.sun.com/jsf/html", "1.2",
    thisClass.getResource("jsf12_html.xsd"));
    FacesConfigWizardManager wizManager = FacesConfigWizardManager.getFacesConfigWizardManager();
    // The extension is registered by class, not by instance.
    wizManager.registerFacesConfigWizardExtension(FacesConfigWizardLibrariesExtension.class);
    JspContextExtensionRegistry extReg = JspContextExtensionRegistry.getRegistry();
    extReg.registerMetadataProviderSource(new FacesConfigMetadataProviderSource());
    FormControlsFixerRegistry formControlsFixerRegistry = FormControlsFixerRegistry.getFormControlsFixerRegistry();
    // The form-controls and import-data callbacks below are keyed by JspXmlModel, so they apply
    // only to JSP models.
    formControlsFixerRegistry.registerCallback(JspXmlModel.class, new JsfFormControlsCallback());
    ImportDataCallbackRegistry.registerImportDataCallback(JspXmlModel.class, new JsfIncludeCallback());
    ImportDataCallbackRegistry.registerImportDataCallback(JspXmlModel.class, new JsfVerbatimCallback());
    ImportDataCallbackRegistry.registerImportDataCallback(JspXmlModel.class, new JsfFacetCallback());
    OperationFactoryRegistry.registerOperationFactory(JspXmlModel.class,
      new OperationFactory() {
        // Ignores both the context and the transferable and returns a new list of the same three
        // JSF operations on each call.
        public List createRelevantOperations(XmlContext xmlContext,
                                             ExtendedTransferable transferable) {
          List jsfOperations = new ArrayList();
          jsfOperations.add(new AttachMessageOperation());
          jsfOperations.add(new CreateMessageForComponentOperation());
          jsfOperations.add(new CreateGlobalFacetOperation());
          return jsfOperations;
        }
      });
    // Adds a JSF transformer for turning dropped image URLs into nodes.
    URLToNodeTransformerRegistry.registerURLToNodeTransformer(
                                        new JsfImageURLToNodeTransformer()); 
    JProjectTechnologyAdapter adapter = new JProjectTechnologyAdapter() {
      /**
       * Listener for JSF project technology.
       * Only adds the JSF tag libraries to the project if faces-config.xml is
       * missing.   
       */
      public void technologyAdded(final JProjectTechnologyEvent event) { 
        // Runs when the "JSF" technology is added to a project, as registered at 308.
        Project project = event.getProject();
        // Check if project contains a faces-config node, if so, a JSP library should 
        // already have been added so no need to continue any further.
        Iterator it = WebAppUtils.findNodes(project, FacesConfigNode.class);
        // findNodes may return null, so both null and an empty iterator mean the project has no
        // faces-config node.
        if (it != null && it.hasNext()) {
          return;
        }
        // Check if the JSF Core library is available, if so, add it.
        JspLibrary library = JSPTagUtils.getJspLibrary(JSF_CORE_LIBRARY_NAME, project);
        // A null library means no library with that short name was found for the project, so
        // nothing is added; the HTML lookup below is done whether or not the core one succeeded.
        if (library != null) {
          JSPTagUtils.updateProjectWithTagLibrary(library, project);
        }
        // Check if the JSF HTML library is available, if so, add it.
        library = JSPTagUtils.getJspLibrary(JSF_HTML_LIBRARY_NAME, project);
        if (library != null) {
          JSPTagUtils.updateProjectWithTagLibrary(library, project);
        }  
      }
    };
    JProjectTechnologyNotifier.registerTechnologyListener("JSF", 
                                                          adapter);
    // The context menu listener is only added when the IDE builds a UI; runs without a UI skip it.
    if (Ide.getIdeArgs().getCreateUI()) {
      ContextMenuListenerManager.getContextMenuListenerManager().addContextMenuListener(FacetIdeController.getInstance());    
    }
    List<String> libIDs = new ArrayList<String>();
    libIDs.add("JSF");
    // These ids match the repository id of the 1.2 libraries and the first entry in the repository
    // id string of the 1.0 libraries; they are registered as mutually exclusive.
    libIDs.add("JSF 1.2");
    LibraryConflictDetection cd = LibraryConflictDetection.getInstance();
    cd.registerMutExtLibraries(libIDs);
    MethodBindingPropertyEditorManager manager = MethodBindingPropertyEditorManager.getMethodBindingPropertyEditorManager();
    manager.registerMethodBindingPropertyEditorExtension(DefaultMethodBindingPropertyEditorExtension.class);
    // Both method binding property editor extensions are registered by class, default first.
    manager.registerMethodBindingPropertyEditorExtension(ActionOutcomeMethodBindingPropertyEditorExtension.class);
    
    // Register the JSF-specific browseable path provider
    BrowseablePathProviderManager.getBrowseablePathProviderManager().
      registerBrowseablePathProvider(new MetaClass(
          getClass().getClassLoader(),
          "oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfBrowseablePathProvider"));
  }
  
  /**
   * <code>JspLibrary</code> for JSF tag libraries that adds a JSTL library,
   * chosen by the project's web application version, to the library ids.
   */ 
  private static class FacesJspLibrary extends JspLibrary {
    
    /**
     * Passes all arguments straight to JspLibrary; the added behaviour is only in getLibraryIds.
     */
    public FacesJspLibrary(URL tldURL,
                          String uri, 
                          String shortName, 
                          String repositoryId) {
      super(tldURL, uri, shortName, repositoryId);
      
    }
  
    /**
     * Overriden to add the proper JSTL version according to the
     * Web project's servlet specification version.
     */  
    public Object[] getLibraryIds(Context context) {
      // The base ids come from the superclass; the returned array is a new one, so the superclass
      // array is not modified.
      Object[] baseLibs = super.getLibraryIds(context);
      Project prj = context.getProject();
      // Without a project the base ids are returned unchanged.
      if (prj != null) {
        Object jstlLibID = null;
        // Chooses the JSTL id from the project's web app version: 516 gives "JSTL 1.1", 517 gives
        // "JSTL 1.2", and any other value, including unknown ones, falls back to "JSTL 1.0".
        int wsv = WebAppUtils.getWebAppVersion(prj);
        switch (wsv) {
          case 516:
            jstlLibID = "JSTL 1.1";
            break;
          case 517:
            jstlLibID = "JSTL 1.2";
            break;
          default:
            jstlLibID = "JSTL 1.0";
        } // switch
        if (jstlLibID != null) {
          // Copies the base ids into an array one longer and puts the JSTL id last; for example
          // two base ids and version 517 give a three-element array ending in "JSTL 1.2".
          Object[] libs = new Object[baseLibs.length+1];
          System.arraycopy(baseLibs, 0, libs, 0, baseLibs.length);
          libs[libs.length-1] = jstlLibID;
          return libs;
        }
      }
      return baseLibs;
    }
  }

  /**
   * Mapping from a <code>JDevXmlContext</code> to a <code>FacesMetadataProvider</code>
   * for JSP faces-config.xml models.
   *
   */
  private static class FacesConfigMetadataProviderSource
    extends JspContextExtensionRegistry.MetadataProviderSource {
    /**
     * Create a <code>FacesMetadataProvider</code> for JSP faces-config.xml
     * models.
     * @param context a <code>JDevXmlContext</code>
     */
    public MetadataProvider getMetadataProvider(JDevXmlContext context) {
      // Without a project no provider is made and null is returned.
      Project project = context.getProject();
      if (project != null) {
        // A new render kit determiner bound to this context is built for each provider.
        RenderKitDeterminer rkd = new DeviceBasedRenderKitDeterminer(context);
        FacesMetadataProvider facesMetadataProvider = 
          FacesMetadataProviderFactory.createFacesMetadataProvider(context,
                                                                   rkd, 
                                                                   MetadataRegistry.getInstance().getBaseMetadataProvider());
        // The factory can return null, in which case this method also returns null.
        if (facesMetadataProvider != null) {
          // initialize the FacesMetadataProvider with the JSF1.2 (optional) FacesJspTagMapper:
          JspProjectMetadataRegistry jspPrjMdRegistry = JspProjectMetadataRegistry.getRegistry();
          Context ideContext = IdeHelper.getProjectContext(context);
          // The tag mapper is looked up for the IDE project context, not the XML context, and is
          // set before the provider is returned to the caller.
          facesMetadataProvider.setFacesJspTagMapper(jspPrjMdRegistry.getFacesJspTagMapper(ideContext));

          return facesMetadataProvider;
        }
      }
      return null;
    }
  }
  
  /**
   * Ensures that the JSF taglibs are used in the project.
   * When a new faces-config.xml is created via the faces-config wizard, 
   * the registered JSF taglibs are added to the project unless it is
   * configured just for Facelets.  
   *
   */
  public static class FacesConfigWizardLibrariesExtension
    extends FacesConfigWizardExtension {
    /**
     * Ensure the proper JspLibrary is being used.
     * @param context a <code>Context</code>
     * @param facesConfigNode a <code>FacesConfigNode</code>
     */
    public void postFacesConfigCreationHook(Context context,
                                            FacesConfigNode facesConfigNode) {
      // Libraries are added for every Facelets configuration except CONFIGURED_JUST_FOR_FACELETS,
      // so a project set up only for Facelets gets no JSP tag libraries.
      if (FaceletsConfigurationManager.getFaceletsConfigurationManager().getFaceletsConfiguration(context) != 
                                                                     FaceletsConfigurationManager.FaceletsConfiguration.CONFIGURED_JUST_FOR_FACELETS) {
        Project project = context.getProject();                                                             
        JspLibrary library =
          JSPTagUtils.getJspLibrary(JSF_CORE_LIBRARY_NAME, project);
        // As in the technology listener, each library is added only if the lookup by short name
        // finds it; a missing core library does not stop the HTML one from being added.
        if (library != null) {
          JSPTagUtils.updateProjectWithTagLibrary(library, project);
        }
        library =
           JSPTagUtils.getJspLibrary(JSF_HTML_LIBRARY_NAME, project);
        if (library != null) {
          JSPTagUtils.updateProjectWithTagLibrary(library, project);
        }  
      }
    }
  }
  
  
    
}
