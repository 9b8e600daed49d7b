/*
 * Creates a JSP page or JSP document from an existing JSP template inside a wizard. initNamespace
 * puts two file builder models (one for .jsp and one for .jspx) and the template node class into
 * the wizard namespace, and a single content step shows the template panel. Each builder model
 * asks a TemplateGenerationWorker for source built from the template URL held in the namespace. If
 * that succeeds, it post-processes the new node and fires a template-based-node-created event
 * through the outer wizard. isAvailable caches, per context, whether the project holds any JSP
 * template node.
 */
package oracle.jdevimpl.webapp.template.wizards;

import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.javatools.icons.OracleIcons;
import oracle.jdevimpl.webapp.jsp.AbstractJspFileBuilderModel;
import oracle.jdevimpl.webapp.jsp.JspArb;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TraversableCachingStep;
import oracle.jdevimpl.webapp.template.JspTemplateSourceNode;
import oracle.jdevimpl.webapp.template.TemplateArb;
import oracle.jdevimpl.webapp.template.TemplateUtils;
import oracle.jdevimpl.webapp.template.wizards.panels.TemplateBasedPanel;
import oracle.jdevimpl.webapp.util.WebAppUtils;

public class JspBasedTemplateWizard 
  extends HtmlBasedTemplateWizard 
{
  protected boolean getShowStepNumber()      { return false; }

  protected void addWelcomePage( 
    GenericWizardLauncher launcher) 
  {    
    launcher.addWelcomePage( 
      TemplateArb.getString( 39 ),
      TemplateArb.getString( 40 ),
      null, 
      "f1_createpagefromjjtwelcome_html"
     );
  }

  protected void addFinishPage( 
    GenericWizardLauncher launcher) 
  {
    launcher.addFinishPage( 
      TemplateArb.getString( 41 ),
      TemplateArb.getString( 42 ), 
      null, 
      "f1_createpagefromjjtfinish_html"
    );
  }

  public void getContentSteps(
    Namespace        namespace,
    List                steps ) 
  {
    // This is the only content step; getTemplatePanelHelpId supplies the help id, so a subclass
    // can swap it without rebuilding the step.
    steps.add( 
      new TraversableCachingStep( 
        TemplateArb.getString( 36 ),
        JspTemplateBasedPanel.class,
        getTemplatePanelHelpId() ) );
  }
  
  /** 
   * @return the help id of the template panel
   */
  protected String getTemplatePanelHelpId() 
  {
    return "f1_createpagefromjjtfiledirname_html";
  }

  public void initNamespace( 
    Namespace        launcher ) 
  {
    // The cast throws ClassCastException if the "Context" entry is not a Context.
    Context context = (Context)launcher.get( "Context" );
    URL             defaultURL = null;
    String    defaultURLAsString = getParam( 
                                     launcher,
                                     "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY" );
  
    // A URL is built only when the invoke parameter is present; otherwise both builder models
    // receive a null default URL.
    if ( defaultURLAsString != null )
      defaultURL = URLFactory.newURL( defaultURLAsString );

    setFileBuilderModel( context, launcher, defaultURL );
    
    // Stores the template node class under "WebApp.Template.Class" so code reading the namespace
    // knows which node type counts as a template.
    launcher.put( 
      "WebApp.Template.Class",
      JspTemplateSourceNode.class );
  }
  
  protected void setFileBuilderModel(
    Context         context,
    Namespace       launcher, 
    URL             defaultURL ) 
  {                      
    // The page and document models get the same context, URL and namespace and differ only in
    // extension and type strings.
    launcher.put(
      "NewJspTraversablePanel.JSP_PAGE_FILE_BUILDER_MODEL_KEY",
      new JspBasedPageTemplateFileBuilderModel( 
        context, defaultURL, launcher ) );
    launcher.put( 
      "NewJspTraversablePanel.JSP_DOCUMENT_FILE_BUILDER_MODEL_KEY",
      new JspBasedDocumentTemplateFileBuilderModel( 
        context, defaultURL, launcher ) );
  }

  public static class JspTemplateBasedPanel
    extends TemplateBasedPanel
    implements PropertyChangeListener
  {
    public JspTemplateBasedPanel() 
    {
      super( true );
    }
  }
  
  @Override 
  protected String getTitle()
  {
    return TemplateArb.getString( 36 );
  }
  
  @Override public Icon      getIcon()      
  { return OracleIcons.getIcon( "jsp.png" ); 
  }

  @Override 
  public String getShortLabel() 
  { 
    return TemplateArb.getString( 37 );
  }

  @Override 
  public String getLongLabel() 
  { 
    return TemplateArb.getString( 38 ) ; 
  }

  /**
   * Prefixing the class name keeps this cached flag from clashing with other context properties.
   */
  private static final String PROPERTY_KEY = 
    JspBasedTemplateWizard.class.getName() + "#CONTAINS_JSP_TEMPLATE_SOURCE_NODE";
  
  @Override
  public boolean isAvailable(
    Context ctx ) 
  {
    // A null context, or one with no project, leaves the wizard unavailable.
    Project project = ctx == null ? null : ctx.getProject();
    boolean avail   = false;
    
    if ( project != null ) 
    {
      Boolean containsJspTemplateSourceNode = (Boolean) ctx.getProperty( PROPERTY_KEY );
      // The project is scanned only once per context. For example, if the first call finds no
      // template, FALSE is stored, and later calls on that context return false without
      // rescanning.
      if ( containsJspTemplateSourceNode == null )
      {
        Iterator it = WebAppUtils.findNodeURLs( project, JspTemplateSourceNode.class );
        containsJspTemplateSourceNode = it.hasNext();        
        ctx.setProperty( PROPERTY_KEY, containsJspTemplateSourceNode );        
      }
      avail = containsJspTemplateSourceNode;
    }
    return avail;
  }
  
  private abstract class JspBasedTemplateFileBuilderModel 
    extends AbstractJspFileBuilderModel
  {
    /**
     * Each builder model owns its own worker, so the page and document models keep separate
     * generation state.
     */
    private TemplateGenerationWorker _worker = new TemplateGenerationWorker();
    private boolean _templateGenerated;
    private XMLSourceNode _templateNode;
    
    public JspBasedTemplateFileBuilderModel(
      Context        ctx,
      String         extension, 
      Namespace      ns,
      URL            defaultURL ) 
    {
      super( ctx, extension, ns, defaultURL );
    }
    
    @Override 
    protected String getGeneratedSource(
      String ianaCharSet ) 
    {
      // The template URL is read from the namespace when generation runs, not when the model is
      // built.
      URL              templateURL = TemplateUtils.getTemplateURL( getNamespace() );

      // If the URL is null or the file is missing, _templateNode keeps its earlier value, which is
      // null on the first call.
      if (( templateURL != null ) &&URLFileSystem.exists( templateURL ))
        _templateNode         = 
          (XMLSourceNode)NodeFactory.findOrCreateOrFail( templateURL);

      String generatedSource = 
        _worker.generateFromTemplate( 
          getProject(),
          _templateNode,
          TemplateUtils.getCopyUse(getNamespace()));

      // A null result marks that no template generation happened, so postProcessNode skips the
      // template-specific steps.
      _templateGenerated    = generatedSource != null;
        
      return generatedSource;
    }

    /**
     * When the source was generated from a template, lets the worker
     * post-process the new node and notifies the wizard.
     */
    @Override
    protected void postProcessNode( 
      TextNode         node ) 
    {
      if ( _templateGenerated )
      {
        _worker.postProcessNode( getContext(), (XMLSourceNode)node );
        // The qualified call reaches the outer wizard's overridable hook, not this model's own
        // postProcessNode.
        JspBasedTemplateWizard.this.postProcessNode( getNamespace(), getProject(), (XMLSourceNode) node, _templateNode );
      }
      // The superclass post-processing runs on every call, after the template steps when they
      // apply.
      super.postProcessNode( node );
    }
  }

  protected void postProcessNode(Namespace ns, Project project, XMLSourceNode derivedNode,
                                 XMLSourceNode templateNode)
  {
    // Notifies through the manager's shared instance, passing the new node, the template it came
    // from and the project.
    TemplateWizardManager.getTemplateWizardManager()
      .fireTemplateBasedNodeCreated( derivedNode, templateNode, project );
  }

  
  private class JspBasedPageTemplateFileBuilderModel 
    extends JspBasedTemplateFileBuilderModel
  {    
    public JspBasedPageTemplateFileBuilderModel(
      Context         ctx, 
      URL             defaultURL, 
      Namespace       ns ) 
    {
      // The two-URL-argument form defaults the extension to ".jsp".
      this( ctx, ".jsp", defaultURL, ns );
    }

    public JspBasedPageTemplateFileBuilderModel(
      Context        ctx,
      String         extension,
      URL                defaultURL, 
      Namespace          ns) 
    {
      // The superclass takes the namespace before the URL, so the arguments are reordered here.
      super( ctx, extension, ns, defaultURL );
    }
    
    public String     getFileType()                        { return "JSP";    }
    
    public String     getBuilderType()                     { return "JSP File"; }
    
    protected String  getBaseName()      
    {
      return JspArb.getString( 4 );
    }
  }  
  
  private class JspBasedDocumentTemplateFileBuilderModel 
    extends JspBasedPageTemplateFileBuilderModel
  {
    public JspBasedDocumentTemplateFileBuilderModel( 
      Context         ctx, 
      URL             defaultURL, 
      Namespace       ns) 
    {
      // Reuses the page model with the ".jspx" extension, keeping its base name and replacing only
      // the two type strings.
      super( ctx, ".jspx", defaultURL, ns );
    }
    
    public String     getFileType()    { return "JSP Document"      ; }
    
    public String     getBuilderType() { return "JSP Document File" ; }
  }
}
