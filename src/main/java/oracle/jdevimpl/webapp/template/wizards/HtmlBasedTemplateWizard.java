/*
 * Creates a new HTML page whose first content is generated from an HTML template, as an HtmlWizard
 * variant. It has its own welcome and finish texts, hides step numbers and has a single content
 * step showing TemplateBasedPanel. initNamespace takes the IDE context from the namespace and
 * stores a file builder model and the HtmlTemplateSourceNode class there. The builder model loads
 * the selected template node and has a TemplateGenerationWorker produce the page text. It
 * post-processes the new node only when that step produced text. isAvailable limits the wizard to
 * projects containing HTML template nodes, caching the answer on the context.
 */
package oracle.jdevimpl.webapp.template.wizards;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.config.DTCache;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdevimpl.webapp.html.wizards.HtmlWizard;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TraversableCachingStep;
import oracle.jdevimpl.webapp.template.HtmlTemplateSourceNode;
import oracle.jdevimpl.webapp.template.TemplateArb;
import oracle.jdevimpl.webapp.template.TemplateUtils;
import oracle.jdevimpl.webapp.template.wizards.panels.TemplateBasedPanel;
import oracle.jdevimpl.webapp.util.WebAppUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileBuilderModel;

/**
 * A wizard for creating html pages based on an html template.
 *
 */
public class HtmlBasedTemplateWizard extends HtmlWizard
{
    @Override
    protected boolean getShowStepNumber()
    {
        // Step numbers are hidden throughout this wizard.
        return false;
    }
    
    // Override to change the welcome page text
    @Override
protected void addWelcomePage(GenericWizardLauncher launcher){
        // The welcome page uses TemplateArb strings 25 and 26 and its own help topic ID.
        launcher.addWelcomePage(TemplateArb.getString(25),
                                                  TemplateArb.getString(26),
                                                  null, "f1_createpagefromjhtwelcome_html");
    }

    // Override to change the summary page text
    @Override
protected void addFinishPage(GenericWizardLauncher launcher){
        // The finish page uses TemplateArb strings 27 and 28 and its own help topic ID.
        launcher.addFinishPage(TemplateArb.getString(27),
                                                  TemplateArb.getString(28),
                                                  null, "f1_createpagefromjhtfinish_html");

    }
    
    @Override
    public void getContentSteps(Namespace namespace, List steps)
    {
        // Adds exactly one step and does not call super, so the TemplateBasedPanel page is the
        // only content page; it carries TemplateArb string 22, the same string getTitle returns.
        steps.add(new TraversableCachingStep(TemplateArb.getString(22),
                                             TemplateBasedPanel.class,
                                             "f1_createpagefromjhtfiledirname_html"));
    }       

    @Override
    public void initNamespace(Namespace launcher)
    {
        // The IDE context is read from the "Context" entry; if that entry is absent, the builder
        // model is built with a null context.
        Context context = (Context)launcher.get("Context");


        URL defaultURL = null;
        // If the default-URL invoke parameter is absent, defaultURL stays null and the builder
        // model gets no default location.
        String defaultURLAsString = getParam(launcher, "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY");
        if (defaultURLAsString != null)
        {
            defaultURL = URLFactory.newURL(defaultURLAsString);
        }
        
        FileBuilderModel builder = new HtmlBasedTemplateFileBuilderModel(context, defaultURL, launcher);
        launcher.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", builder);
        // Stores the template node class under "WebApp.Template.Class", next to the builder model.
        launcher.put ("WebApp.Template.Class", HtmlTemplateSourceNode.class);
    }

    @Override
protected String getTitle()
    {
        return TemplateArb.getString(22);
    }
    
    @Override
    public Icon getIcon()
    {
        return OracleIcons.getIcon("html.png");
    }

    @Override
public String getShortLabel()
    {
        return TemplateArb.getString(23);
    }

    @Override
public String getLongLabel()
    {
        return TemplateArb.getString(24);
    }
    //-------------------------------------------------
    //  HTML Template file specific functionality.
    //-------------------------------------------------
    
    private static final String PROPERTY_KEY = 
        HtmlBasedTemplateWizard.class.getName() + 
        "#CONTAINS_HTML_TEMPLATE_SOURCE_NODE";
    
    
    //-----------------------------------------------------------------------
    @Override
public boolean isAvailable(Context context)
    {
        Project project = 
            context == null ? null : context.getProject();
        
        boolean avail = false;
        if (project != null)
        {
            // HtmlBasedTemplateFusionWizard builds its key from the same class name and suffix, so
            // both wizards share one cached flag per context.
            Boolean containsHtmlTemplateSourceNode = 
                (Boolean)context.getProperty(PROPERTY_KEY);
            
            // Only the first check on a given context scans the project; later checks reuse the
            // stored Boolean.
            if (containsHtmlTemplateSourceNode == null)
            {
                Iterator it = 
                    WebAppUtils.findNodeURLs(project,  
                                             HtmlTemplateSourceNode.class);
                // True when at least one HTML template node URL is found; autoboxed so it can be
                // stored as a property.
                containsHtmlTemplateSourceNode = it.hasNext();
                context.setProperty(PROPERTY_KEY, 
                                    containsHtmlTemplateSourceNode);
            }
            
            avail = containsHtmlTemplateSourceNode;
        }
        
        return avail;
    }

    @Override
    public List getFinishTasks(Namespace namespace)
    {
        // Returns the superclass's finish task list unchanged.
        List taskList = super.getFinishTasks (namespace);
        return taskList;
    }    
    
    /**
     * Empty override, so this wizard stores nothing in the DTCache.
     */
    @Override
protected void saveSettings(Namespace namespace, DTCache dtcache)
    {
    	
    }    
    //-------------------------------------------------
    // File Builder Model
    //-------------------------------------------------
    private class HtmlBasedTemplateFileBuilderModel
		extends AbstractWebAppFileBuilderModel
	{
		/**
		 * One worker per builder model, shared by getDefaultTags and postProcessNode.
		 */
		private TemplateGenerationWorker _worker = new TemplateGenerationWorker();
		/**
		 * False until getDefaultTags returns non-null text, and postProcessNode reads it to decide
		 * whether the worker runs.
		 */
		private boolean _templateGenerated;
		/**
		 * Holds the last template node found, so a later call with no usable URL passes on this
		 * earlier node, or null.
		 */
		private XMLSourceNode _templateNode;

		public HtmlBasedTemplateFileBuilderModel (Context ctx, URL defaultURL, Namespace ns)
		{
			// Uses ".html" as the extension of the file to be created.
			this (ctx, ".html", defaultURL, ns);
		}

		public HtmlBasedTemplateFileBuilderModel (Context ctx, String extension, URL defaultURL, Namespace ns)
		{
			super (ctx, extension, defaultURL, ns);
		}

		@Override
		public String getFileType ()
		{
			return "HTML";
		}

		public String getBuilderType ()
		{
			return "HTML File";
		}

		protected String getBaseName ()
		{
			// return the default base name of the file
			return "untitled";
		}        
		

		@Override
		protected String getDefaultTags (TextNode node, String ianaCharSet)
		{
			// A null template URL, or one with no file behind it, leaves _templateNode unchanged.
			URL templateURL = TemplateUtils.getTemplateURL (getNamespace ());
			if (templateURL != null && URLFileSystem.exists (templateURL))
			{
				_templateNode = (XMLSourceNode) NodeFactory.findOrCreateOrFail (templateURL);
			}
			// The worker builds the page text from the project, the template node and the
			// namespace's copy-use setting; it may return null.
			String s = _worker.generateFromTemplate (getProject (), _templateNode, TemplateUtils.getCopyUse (getNamespace ()));
			_templateGenerated = (s != null);
			return s;
		}

		@Override
		protected void postProcessNode (TextNode node)
		{
			// Runs the worker's post-processing only when template text was generated; the node is
			// cast to XMLSourceNode for it.
			if (_templateGenerated)
			{

				_worker.postProcessNode (getContext (), (XMLSourceNode) node);
			}
			// The superclass post-processing runs in every case, after the template step.
			super.postProcessNode (node);
		}
	}    
}
