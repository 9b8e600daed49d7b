package oracle.jdeveloper.jsp.faces;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.html.wizards.panels.HtmlOptionsPanelModel;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfJspFusionWizard;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TagLibrariesTraversablePanel;
import oracle.jdevimpl.webapp.wizards.WizardListenerManager;

/**
 * Static utility class with a private constructor; it creates a JSF JSP page or document without
 * showing the wizard UI.
 */
public final class JsfJspSourceNodeFactory
{
  public static JspSourceNode createJsfJspSourceNode( Context context,
                                                      URL location,
                                                      boolean isXml)
  {
    // A context with no project would cause the library and technology updates below to fail.
    Project project = context.getProject();
    
    // Basic setup to get the Wizard working with no prior knowledge.
    Namespace namespace = new Namespace();
    namespace.put("Context", context);
   
    // Note: the following namespace entries come from 
    // NewJspWizard, FileCreationTraversablePanel, JspDocumentSelectionTraversablePanel
    DTCache dtcache = Ide.getDTCache();
    
    // ***TBD*** Should be constants
    namespace.put("NewJspTraversablePanel.WIZARD_ID_KEY", "jsp-faces");
    namespace.put("ErrorPageOptionsTraversablePanel.ERROR_PAGE_OPTION_KEY" ,
        "DO_NOT_USE_ERROR_PAGE_OPTION");

    // The key is "jsp-faces", matching WIZARD_ID_KEY and the notification IDs, so all of them
    // refer to the same wizard.
    HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.addModel(namespace);
    hop.load("jsp-faces", dtcache);
   

    // The FileCreationTraversablePanel is left out because it depends mixes too much UI with logic
    // and we are only using it to read the location, instead of setting these.
    
    namespace.put("AutoBindingTraversablePanel.AUTO_BIND_KEY", Boolean.FALSE);

    namespace.put("TagLibrariesTraversablePanel.REQUIRED_TAG_LIBRARIES_KEY",
        new String[] {"http://java.sun.com/jsf/core", "http://java.sun.com/jsf/html"});
    
    // isXml selects a .jspx document builder instead of a .jsp page builder. Passing false as the
    // last argument is the same in both branches.
    FileBuilderModel fileBuilderModel =
      (isXml ?
        new JsfJspFusionWizard.JsfJspDocumentFileBuilderModel(context, namespace,
            ".jspx",
            null, // documentTypeID 
            location, 
            false) :
        new JsfJspFusionWizard.JsfJspPageFileBuilderModel(context, namespace,
            ".jsp",
            null, // documentTypeID 
            location, false)
        );
    
    // The following steps are from NewJspWizard.commitWizardState()
    WizardListenerManager.getWizardNotificationManager().fireStartingConfiguration("jsp-faces");
    
    // ****
    // Adding JSP technology EE Libraries
    JProjectUtil.addLibraries(project, new String[]{"JSP Runtime"});
    // The project's technology scope must include JSP, HTML and JSF before the file is committed.
    TechnologyScopeConfiguration.getInstance(project).updateTechnologyScope(new String[]{ "JSP", "HTML", "JSF" });
    
    // Ensure the web.xml for a web application project
    try
    {
      // Finds the web.xml or creates one using the 2.5 schema. If it was created, it is flushed so
      // it is saved to disk.
      WebAppNode webAppNode = WebAppNode.findOrCreateIn(project, "http://java.sun.com/xml/ns/javaee/web-app_2_5.xsd", true, false);
      if (webAppNode != null)
      {
        // write the web.xml out through the CommandProcessor
        CommandProcessor.getInstance().flush( webAppNode );
      }
    }
    catch (DeployException e)
    {
      // A deployment failure only prints a stack trace; node creation continues without a web.xml.
      e.printStackTrace();
    }
    
    // May return null when the namespace holds no libraries, so it is checked before use.
    JspLibrary[] tagLibraries = TagLibrariesTraversablePanel.getJspLibraries(namespace);
    if (tagLibraries != null)
    {
      JSPTagUtils.updateProjectWithTagLibraries(tagLibraries, project);
    }
    
    // The configuration notifications enclose the library and web.xml setup, and they finish
    // before the file is written.
    WizardListenerManager.getWizardNotificationManager().fireFinishedConfiguration("jsp-faces");
 
    // ****
    
    // commit the wizard state. This will start committing the changes
    // such as creating file, adding needed technologies, libraries, etc
    fileBuilderModel.commitWizardState();
    
    // Must come after commitWizardState, which creates the file. May return null if no node exists
    // at location.
    JspSourceNode resultNode = (JspSourceNode)NodeFactory.find(location);
    return resultNode;
    
    
  }
  
  private JsfJspSourceNodeFactory() {}
  
}
