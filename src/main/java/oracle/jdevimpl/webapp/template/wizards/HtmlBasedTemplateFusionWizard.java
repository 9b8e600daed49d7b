/*
 * Creates a new HTML page whose first content is generated from an HTML template, building on
 * HtmlFusionWizard. initNamespace puts a private file builder model and the HtmlTemplateSourceNode
 * class into the namespace, and createTraversable supplies the TemplateBasedPanel page. The
 * builder model asks a TemplateGenerationWorker for the page text, then post-processes the created
 * node. isAvailable offers the wizard only in projects that already contain HTML template nodes,
 * and caches that answer on the context.
 */
package oracle.jdevimpl.webapp.template.wizards;

import java.net.URL;
import java.util.Iterator;

import javax.swing.Icon;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.config.DTCache;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.Traversable;
import oracle.ide.util.Namespace;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.wizards.HtmlFusionWizard;
import oracle.jdevimpl.webapp.template.HtmlTemplateSourceNode;
import oracle.jdevimpl.webapp.template.TemplateArb;
import oracle.jdevimpl.webapp.template.TemplateUtils;
import oracle.jdevimpl.webapp.template.wizards.panels.TemplateBasedPanel;
import oracle.jdevimpl.webapp.util.WebAppUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileBuilderModel;

public class HtmlBasedTemplateFusionWizard
    extends HtmlFusionWizard
 {

	

    @Override
protected String getHeaderDescription()
    {
        return HtmlArb.getString(230);
    }

    @Override
protected Traversable createTraversable(Namespace namespace)
    {
        TemplateBasedPanel templateBasedPanel = new TemplateBasedPanel();
        // Sets the help topic for the file and directory page before the panel is returned.
        HelpUtils.setHelpID(templateBasedPanel,"f1_createpagefromjhtfiledirname_html");
       
        return templateBasedPanel;
    }
    @Override
	public void initNamespace(Context context, Namespace namespace)
    {

        URL defaultURL = null;
        // If the default-URL invoke parameter is absent, defaultURL stays null and the builder
        // model gets no default location.
        String defaultURLAsString = getParam(namespace, "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY");
        if (defaultURLAsString != null)
        {
            defaultURL = URLFactory.newURL(defaultURLAsString);
        }

        // The builder model is stored under a fixed namespace key, followed by the template node
        // class under "WebApp.Template.Class".
        FileBuilderModel builder = new HtmlBasedTemplateFileBuilderModel(context, defaultURL, namespace);
        namespace.put("AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", builder);


        namespace.put ("WebApp.Template.Class", HtmlTemplateSourceNode.class);
        
       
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
            // PROPERTY_KEY is built from HtmlBasedTemplateWizard's class name, so this wizard and
            // HtmlBasedTemplateWizard read and write the same context property.
            Boolean containsHtmlTemplateSourceNode = 
                (Boolean)context.getProperty(PROPERTY_KEY);
            
            // Only the first check on a given context scans the project; later checks on that
            // context reuse the stored Boolean.
            if (containsHtmlTemplateSourceNode == null)
            {
                Iterator it = 
                    WebAppUtils.findNodeURLs(project,  
                                             HtmlTemplateSourceNode.class);
                // True when findNodeURLs yields at least one HTML template node URL; the primitive
                // is autoboxed for the property store.
                containsHtmlTemplateSourceNode = it.hasNext();
                context.setProperty(PROPERTY_KEY, 
                                    containsHtmlTemplateSourceNode);
            }
            
            avail = containsHtmlTemplateSourceNode;
        }
        
        return avail;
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
    private static class HtmlBasedTemplateFileBuilderModel
		extends AbstractWebAppFileBuilderModel
	{
		/**
		 * One worker per builder model, shared by getDefaultTags and postProcessNode.
		 */
		private TemplateGenerationWorker _worker = new TemplateGenerationWorker();
		/**
		 * Stays false until getDefaultTags runs, so postProcessNode calls the worker only after
		 * generation has returned text.
		 */
		private boolean _templateGenerated;
		/**
		 * Holds the last template node found; if a later getDefaultTags call finds no template
		 * URL, this earlier node, or null, is passed on.
		 */
		private XMLSourceNode _templateNode;

		/**
		 * Uses ".html" as the extension of the file to be created.
		 */
		public HtmlBasedTemplateFileBuilderModel (Context ctx, URL defaultURL, Namespace ns)
		{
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
			// The template URL is read from the wizard namespace; a null URL, or one with no file
			// behind it, leaves _templateNode unchanged.
			URL templateURL = TemplateUtils.getTemplateURL (getNamespace ());
			if (templateURL != null && URLFileSystem.exists (templateURL))
			{
				_templateNode = (XMLSourceNode) NodeFactory.findOrCreateOrFail (templateURL);
			}
			Namespace ns = getNamespace (); 
			// Generates the page text from the project, the template node and the namespace's
			// copy-use setting; a null result means no template text, which the flag below
			// records.
			String s = _worker.generateFromTemplate (getProject (), _templateNode, TemplateUtils.getCopyUse (ns));
			_templateGenerated = (s != null);
			return s;
		}

		@Override
		protected void postProcessNode (TextNode node)
		{
			if (_templateGenerated)
			{

				_worker.postProcessNode (getContext (), (XMLSourceNode) node);
			}
			// The superclass post-processing always runs, after the template step.
			super.postProcessNode (node);
		}
	}    

 }
