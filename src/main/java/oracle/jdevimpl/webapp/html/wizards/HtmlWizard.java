/*
 * Runs the step-based wizard that creates a new HTML file. After the inherited steps, it adds the
 * NewHtmlTraversablePanel1 page and the HtmlOptionsPanel page, which are kept in the namespace and
 * reused. initNamespace loads the saved HTML options into a namespace model and registers one
 * .html builder under two keys. The builder's getDefaultTags turns those options into a skeleton
 * document. The welcome and finish pages carry their own help IDs, and saveSettings writes the
 * options back through the given DTCache.
 */
package oracle.jdevimpl.webapp.html.wizards;

import java.awt.Color;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.GenericWizardLauncher;
import oracle.javatools.icons.OracleIcons;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.wizards.panels.HtmlOptionsPanel;
import oracle.jdevimpl.webapp.html.wizards.panels.HtmlOptionsPanelModel;
import oracle.jdevimpl.webapp.html.wizards.panels.NewHtmlTraversablePanel1;
import oracle.jdevimpl.webapp.jsp.wizards.panels.TraversableCachingStep;
import oracle.jdevimpl.webapp.util.NamespaceUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileBuilderModel;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileWizard;

public class HtmlWizard extends AbstractWebAppFileWizard {
    /**
     * Namespace key for the step array. The two pages are created once per run, and later
     * getContentSteps calls hand back the same objects.
     */
    private static String CACHED_STEPS_KEY = "HtmlWizard.STEPS_KEY";
    
    public HtmlWizard() { }

    @Override
    public void getContentSteps( Namespace namespace, List steps ) {
        // The inherited steps come first, and the HTML pages always follow them.
        super.getContentSteps( namespace, steps );
        TraversableCachingStep[] cachedSteps;
        cachedSteps = 
            (TraversableCachingStep[])namespace.get(CACHED_STEPS_KEY);
        // Steps are created only when none are cached; each gets its help ID from the overridable
        // getters below.
        if (cachedSteps == null) {
            cachedSteps = 
                new TraversableCachingStep[] {
                    new TraversableCachingStep( 
                        HtmlArb.getString( 233 ), 
                        NewHtmlTraversablePanel1.class, 
                        getTraversablePanelHelpId() ),      
                    new TraversableCachingStep( 
                        HtmlArb.getString( 235 ),
                        HtmlOptionsPanel.class, 
                        getOptionsPanelHelpId() )
                }; 
            namespace.put ( CACHED_STEPS_KEY, cachedSteps );
        }
        // Steps are appended in array order, so the name page comes before the options page.
        for (int i = 0; i < cachedSteps.length; i++ )
            steps.add( cachedSteps[i] );
    }

    @SuppressWarnings( "unchecked" )
    @Override
    protected void initNamespace( Namespace launcher ) 
    {
        // The superclass setup runs first, and the entries below are added on top of it.
        super.initNamespace( launcher );
        // Dropping the cached steps makes the next getContentSteps build fresh pages instead of
        // reusing ones left from an earlier launch with this namespace.
        launcher.remove( CACHED_STEPS_KEY );
        // The launch context is read from the "Context" entry and passed to the builder unchecked,
        // so it may be null.
        Context context = (Context)launcher.get( "Context" );

        HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.addModel( launcher );
        DTCache dtcache = Ide.getDTCache();
        // The options start from the values saved in the DTCache.
        hop.load( null, dtcache );
        URL defaultURL = null;
        // Without the invoke parameter, defaultURL stays null and the builder receives null.
        String defaultURLAsString = this.getParam( launcher, "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY" );
        if( defaultURLAsString != null )
        {
            defaultURL = URLFactory.newURL( defaultURLAsString );
        }
        HtmlFileBuilderModel builder = getHtmlFileBuilderModel( context, defaultURL, launcher );
        // The same builder is stored under both the generic key and the HTML-specific key, so
        // readers of either key share one object.
        launcher.put( "AbstractWebAppTraversablePanel.FILE_BUILDER_MODEL_KEY", 
                        builder );
        launcher.put( NewHtmlTraversablePanel1.HTML_FILE_BUILDER_MODEL_KEY, builder );
    }
  
  /**
   * Plain delegation; the finish tasks here and the libraries below are those of the superclass.
   */
  @Override
  protected List getFinishTasks( Namespace namespace )
  {
    return super.getFinishTasks( namespace );
  }
  
    @Override
    protected String[] getLibraries( Namespace namespace ) {
        return super.getLibraries( namespace );
    }
    
    @Override
    protected String[] getTechnologyScopes( Namespace namespace ) { 
        return new String[] {"HTML"};
    }

    @Override
    protected String getTitle() {
        return HtmlArb.getString( 229 );
    }

    @Override
    public Icon getIcon() { return OracleIcons.getIcon( "html.png" ); }

    @Override
    public String getShortLabel() {
        return GalleryArb.getString( 191 );
    }
    
    @Override
    public String getLongLabel() {
        return GalleryArb.getString( 192 );
    }

    /**
     * The help IDs are separate methods so a subclass can point the two pages at its own help
     * topics.
     */
    protected String getTraversablePanelHelpId() {
        return "f1_createhtmlfiledirname_html";
    }
    
    protected String getOptionsPanelHelpId() {
        return "f1_createhtmlhtmloptions_html";
    }
    
    @Override
    protected void addWelcomePage( GenericWizardLauncher launcher ) {
        launcher.
            addWelcomePage( HtmlArb.getString( 231 ),
                            HtmlArb.getString( 232 ),
                            "html_wizard",    // icon
                            "f1_createhtmlwelcome_html" );
    }
     
    /**
     * The finish page passes null where the welcome page passes an icon name.
     */
    @Override
    protected void addFinishPage( GenericWizardLauncher launcher ) {
        launcher.addFinishPage(HtmlArb.getString(237), 
                               HtmlArb.
                                 getString(238),
                               null, "f1_createhtmlfinish_html");
    }
    
    protected HtmlFileBuilderModel 
        getHtmlFileBuilderModel( Context context, URL defaultURL, 
                                 Namespace ns ) {
        return new HtmlFileBuilderModel( context, defaultURL, ns );
    }

    /**
     * Expects initNamespace to have added the options model, which getModel reads back from this
     * namespace.
     */
    protected void saveSettings( Namespace namespace, DTCache dtcache ) {
        HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel(namespace);
        hop.save( null, dtcache );
    }

    /**
     * Unlike the other wizard's builder, this one has no version override and no editor class, so
     * the doctype always follows the options page.
     */
    public class HtmlFileBuilderModel extends AbstractWebAppFileBuilderModel {

        public HtmlFileBuilderModel( Context ctx, URL defaultURL, Namespace ns ) {
            this( ctx, ".html", defaultURL, ns );
        }

        public HtmlFileBuilderModel( Context ctx, String extension, 
                                     URL defaultURL, Namespace ns ) {
            super( ctx, extension, defaultURL, ns );
        }

        public String getFileType() {
            return "HTML";
        }

    public String getBuilderType()
    {
        return "HTML File";
    }

    protected String getBaseName()
    {
        return "untitled";
    }

    /**
     * Returns null without a namespace. Otherwise it builds the same skeleton the options
     * describe, but the html element never gets an XML namespace attribute, whatever the version.
     */
    protected String getDefaultTags( TextNode node, String ianaCharSet ) {
      Namespace ns = this.getNamespace();
      // get the options from new wizardpanel: "html version":
      if ( ns == null )
        return null;
      StringBuffer output = new StringBuffer( 512 );

      HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel( ns );
      String _version = hop.getHtmlVersion();
      String _title = hop.getTitle();
      if ( _title == null )
      {
        _title = HtmlOptionsPanel.getTitle( ns );
      }

      String []_styleSheets = hop.getStyleSheets();
      String _bgImage = hop.getBgImage();
      Color _bgColor = hop.getBgColor();
      Color _linkColor = hop.getLinkColor();
      if ( _version != null )
      {
        String docType = NamespaceUtils.getDocType( _version );
        if ( docType != null )
          output.append( docType + "\n" );
      }
      output.append( "<html>\n" );
      output.append( "  <head>\n" );
      // The array serves as MessageFormat's argument list, so {0} becomes ianaCharSet.
      String charsetTag =  MessageFormat.format( "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset={0}\">",
                                                new String[]{ianaCharSet} );
      output.append( charsetTag ).append( "</meta>\n" );

      // A blank title writes no title element.
      if ( _title != null && _title.trim().length() > 0 )
      {
        output.append( "    <title>" + _title + "</title>\n" );
      }
      // One link element is written per sheet, in array order.
      if ( _styleSheets != null && _styleSheets.length > 0 )
      {
        int sz = _styleSheets.length;
        for ( int i = 0; i < sz; i++ )
        {
          String sheet = _styleSheets[i];
          output.append( "     <link type=\"text/css\" rel=\"stylesheet\" href=\""
                         + sheet + "\"/> \n" );
        }
      }
      // The style block is written when a background color, a link color or a non-blank background
      // image is set.
      if ( _bgColor != null || _linkColor != null || 
           ( _bgImage != null && _bgImage.trim().length() > 0 ) )
      {
        output.append( "    <style type=\"text/css\">\n" );
        StringBuffer sBuffer = new StringBuffer();
        if ( _bgImage != null && _bgImage.trim().length() > 0 )
        {
          sBuffer.append( "      background-image: url(\"" + _bgImage + "\"); \n" );
        }
        if ( _bgColor != null )
        {
          sBuffer.append( "      background-color: #" + 
                          HtmlUtils.toHexString( _bgColor.getRed() ) +
                          HtmlUtils.toHexString( _bgColor.getGreen() ) +
                          HtmlUtils.toHexString( _bgColor.getBlue() ) +
                          "; \n" );
        }
        // The body rule is written only if an image or a background color was added to sBuffer.
        if ( sBuffer.length() > 0 )
        {
          output.append( "      body {\n" + sBuffer.toString() + "}\n" );
        }
        // Each channel goes through HtmlUtils.toHexString, and the three results are joined after
        // '#'.
        if ( _linkColor != null )
        {
          output.append( "      a:link { color: #" + 
                          HtmlUtils.toHexString( _linkColor.getRed() ) +
                          HtmlUtils.toHexString( _linkColor.getGreen() ) +
                          HtmlUtils.toHexString( _linkColor.getBlue() ) +
                         "; }\n" );
        }
        output.append( "    </style>\n" );
      }
      output.append( "  </head>\n" );
      output.append( "  <body>\n" );
      output.append( "  </body>\n" );
      output.append( "</html>" );
      // The body is written empty, and the last line has no trailing newline.
      return output.toString();
    }
  }
}
