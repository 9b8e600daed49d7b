/*
 * Drives the wizard that creates a new HTML file and writes its starting markup. initNamespace
 * loads the saved HTML options into a model kept in the wizard namespace. It also stores two
 * builders there: one for .html files and one for .xhtml files with the version forced to "XHTML".
 * A builder's getDefaultTags turns the options into a skeleton document, and postProcessNode runs
 * the registered extension hooks on the new node. saveSettings writes the options model back
 * through the given DTCache.
 */
package oracle.jdevimpl.webapp.html.wizards;

import java.awt.Color;
import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Icon;

import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DTCache;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.panels.Traversable;
import oracle.ide.resource.GalleryArb;
import oracle.ide.util.Namespace;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.jsp.WebDocumentWizardNewFilePanelExtension;
import oracle.jdeveloper.webapp.WebDocumentNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.fusion.wizards.AbstractWebAppFileWizard;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.wizards.panels.HtmlOptionsPanel;
import oracle.jdevimpl.webapp.html.wizards.panels.HtmlOptionsPanelModel;
import oracle.jdevimpl.webapp.html.wizards.panels.NewHtmlTraversablePanel1;
import oracle.jdevimpl.webapp.util.Debug;
import oracle.jdevimpl.webapp.util.NamespaceUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileBuilderModel;

public class HtmlFusionWizard extends AbstractWebAppFileWizard {

  public HtmlFusionWizard() { 
    }    
    
    protected String getHeaderDescription() {
     return HtmlArb.getString(230);
    }
    
    /**
     * Creates the first wizard page and attaches its context-help ID, so help asked for on that
     * page opens the matching topic.
     */
    protected Traversable createTraversable( Namespace namespace ) {
        NewHtmlTraversablePanel1 newHtmlTraversablePanel1 = new NewHtmlTraversablePanel1();
        HelpUtils.setHelpID( newHtmlTraversablePanel1, "f1_createhtmlfiledirname_html" );
        return newHtmlTraversablePanel1;
    }
    
    /**
     * Sets up everything the builders read from the namespace: the wizard id, the options model,
     * and the HTML and XHTML builder models.
     */
    @SuppressWarnings( "unchecked" )
    protected void initNamespace( Context context , Namespace namespace ) {
        namespace.put( "NewJspTraversablePanel.WIZARD_ID_KEY", "html" );
        // addModel registers the options model in the namespace; this is how getModel in
        // getDefaultTags and in saveSettings finds it later.
        HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.addModel( namespace );
        DTCache dtcache = Ide.getDTCache();
        // The options start from the values saved in the DTCache, so a new run shows the choices
        // that were last saved.
        hop.load( null, dtcache );
        URL defaultURL = null;
        // The default location is optional: with no invoke parameter, defaultURL stays null and
        // both builders receive null.
        String defaultURLAsString = 
            this.getParam( namespace, 
                           "AbstractWebAppFileWizard.DEFAULT_URL_INVOKE_PARAM_KEY" );
        if( defaultURLAsString != null ) {
            defaultURL = URLFactory.newURL( defaultURLAsString );
        }
        // Built through the overridable getHtmlFileBuilderModel, so a subclass can supply its own
        // HTML builder; the XHTML builder below is always constructed directly.
        HtmlFileBuilderModel builder = 
            getHtmlFileBuilderModel( context, defaultURL, namespace );
        namespace.put( "NowHtmlTraversablePanel1.HTML_FILE_BUILDER_MODEL_KEY", 
                       builder );
        namespace.put( "NewHtmlTraversablePanel1.XHTML_FILE_BUILDER_MODEL_KEY",
                       new HtmlFileBuilderModel( context, ".xhtml", 
                                                 defaultURL, namespace, "XHTML",
                                                 null ) );
    }

    public String[] getTechnologyScopes( Namespace namespace ) {
        return new String[] {"HTML"};
    }

    protected String getTitle() {
        return HtmlArb.getString( 229 );
    }
    
    public Icon getIcon() {
        return  OracleIcons.getIcon( "html.png" );
    }

    public String getShortLabel() {
        return GalleryArb.getString( 191 );
    }
    
    public String getLongLabel() {
        return GalleryArb.getString( 192 );
    }

    /**
     * Factory hook used by initNamespace; overriding it changes only the builder for .html files.
     */
    protected HtmlFileBuilderModel
        getHtmlFileBuilderModel( Context context, URL defaultURL, 
                                 Namespace ns ) {
        return new HtmlFileBuilderModel( context, defaultURL, ns );
    }

    /**
     * Saves whatever the user set in the options model; getModel expects initNamespace to have
     * added that model to this namespace.
     */
    protected void saveSettings( Namespace namespace, DTCache dtcache ) {
        HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel( namespace );
        hop.save( null, dtcache );
    }

    /**
     * Builds a new HTML-family file from the wizard namespace. The optional version override fixes
     * the doctype no matter which version the options page holds, and getEditorClass hands back
     * the editor class.
     */
    public class HtmlFileBuilderModel extends AbstractWebAppFileBuilderModel {
        protected final String m_HtmlVersionOverride;
        private final Class    m_EditorClass;
        
        public HtmlFileBuilderModel( Context ctx, URL defaultURL, Namespace ns ) {
            this( ctx, ".html", defaultURL, ns, null, null );
        }

        public HtmlFileBuilderModel( Context ctx, String extension, 
                                     URL defaultURL, Namespace ns ) {
            this( ctx, extension, defaultURL, ns, null, null );
        }
        
        /**
         * Full constructor. The shorter constructors pass null for both the version override and
         * the editor class, so their builders follow the options page and supply no editor class.
         */
        public HtmlFileBuilderModel( Context ctx, 
                                     String extension, URL defaultURL, 
                                     Namespace ns,
                                     String htmlVersionOverride,
                                     Class editorClass ) {
            super( ctx, extension, defaultURL, ns );
            m_HtmlVersionOverride = htmlVersionOverride;
            m_EditorClass = editorClass;
        }
        
        public String getFileType() {
            return "HTML";
        }

        public String getBuilderType() {
            return "HTML File";
        }

        protected String getBaseName() {
            return "untitled";
        }

        /**
         * Returns null when the builder has no namespace; otherwise it builds the whole document
         * text in one pass from the options model. Example: with no version, title "Home", one
         * sheet "a.css" and no colors or image, the result is html, then head with the meta tag,
         * the title and one link element, then an empty body.
         */
        protected String getDefaultTags( TextNode node, String ianaCharSet ) {
            Namespace ns = getNamespace();
            // get the options from new wizardpanel: "html version":
            if( ns == null )
                return null;
            StringBuilder output = new StringBuilder( 512 );

            HtmlOptionsPanelModel hop = HtmlOptionsPanelModel.getModel( ns );
            // When set, the override wins: the XHTML builder made in initNamespace uses "XHTML"
            // even if the options page holds another version.
            String _version = ( m_HtmlVersionOverride != null ) ? 
                               m_HtmlVersionOverride : hop.getHtmlVersion();
            String _title = hop.getTitle();
            // When the model has no title, HtmlOptionsPanel supplies one from the namespace.
            if( _title == null ) {
                _title = HtmlOptionsPanel.getTitle( ns );
            }

            String[] _styleSheets = hop.getStyleSheets();
            String _bgImage = hop.getBgImage();
            Color  _bgColor = hop.getBgColor();
            Color  _linkColor = hop.getLinkColor();
            // A null version skips both the doctype and the XML check. A version with no known
            // doctype writes no doctype line, but the html element still gets the XHTML namespace
            // when NamespaceUtils reports the version as XML.
            if( _version != null ) {
                String docType = NamespaceUtils.getDocType( _version );
                if( docType != null )
                    output.append( docType + "\n" );
            }
            //In XML it is important to specify a namespace.
            if (_version != null && NamespaceUtils.isXml(_version))
              output.append( "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" );
            else
              output.append( "<html>\n" );
            output.append( "  <head>\n" );
            // Example: ianaCharSet "UTF-8" gives <meta http-equiv="Content-Type"
            // content="text/html; charset=UTF-8">, and the next line adds an explicit </meta>
            // close tag.
            String charsetTag = 
                MessageFormat.format( "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset={0}\">",
                                      ianaCharSet );
            output.append( charsetTag ).append( "</meta>\n" );

            // A title made only of spaces counts as absent, so no title element is written.
            if( _title != null && _title.trim().length() > 0 ) {
                output.append( "    <title>" + _title + "</title>\n" );
            }
            // Each sheet name becomes one link element, in array order; a null or empty array
            // writes none.
            if( _styleSheets != null && _styleSheets.length > 0 ) {
                int sz = _styleSheets.length;
                for( int i = 0; i < sz; i++ ) {
                    String sheet = _styleSheets[i];
                    output.
                        append( "     <link type=\"text/css\" rel=\"stylesheet\" href=\"" +
                                sheet + "\"/> \n" );
                }
            }
            // The style block appears when any of the three style options is set; a blank image
            // counts as unset here and below.
            if( _bgColor != null || _linkColor != null || 
                ( _bgImage != null && _bgImage.trim().length() > 0 ) ) {
                output.append( "    <style type=\"text/css\">\n" );
                StringBuilder sBuffer = new StringBuilder();
                // The image and background color share one body rule, gathered in sBuffer first so
                // the rule is written only when it has content.
                if( _bgImage != null && _bgImage.trim().length() > 0 ) {
                    sBuffer.append( "      background-image: url(\"" + _bgImage +
                                  "\"); \n" );
                }
                // Each color channel is converted with HtmlUtils.toHexString, and the three
                // results are joined after '#'.
                if( _bgColor != null ) {
                    sBuffer.
                        append( "      background-color: #" + HtmlUtils.toHexString(_bgColor.getRed()) + 
                                  HtmlUtils.toHexString(_bgColor.getGreen()) + 
                                  HtmlUtils.toHexString(_bgColor.getBlue()) + 
                                  "; \n" );
                }
                // Example: with only a link color set, the style block holds just the a:link rule
                // and no body rule.
                if( sBuffer.length() > 0 ) {
                    output.append( "      body {\n" + sBuffer.toString() + "}\n" );
                }
                if( _linkColor != null ) {
                    output.
                        append( "      a:link { color: #" + HtmlUtils.toHexString(_linkColor.getRed()) + 
                                  HtmlUtils.toHexString(_linkColor.getGreen()) + 
                                  HtmlUtils.toHexString(_linkColor.getBlue()) +
                                  "; }\n" );
                }
                output.append( "    </style>\n" );
            }
            // The body is always written empty, and the closing html tag has no trailing newline.
            output.append( "  </head>\n" );
            output.append( "  <body>\n" );
            output.append( "  </body>\n" );
            output.append( "</html>" );
            return output.toString();
        }
      
        
        /**
         * {@inheritDoc}
         */
        @Override
        protected Class getEditorClass() {
          // Both builders that initNamespace creates pass null for the editor class, so for them
          // this returns null.
          return m_EditorClass;
        }
      
      /**
       * Callback called after the creation of the node (before the node is opened).
       *
       * @param node the recently created node.
       */
      @Override
      protected void postProcessNode( TextNode node )
      {
        // The cast assumes the created node is a WebDocumentNode; any other TextNode throws
        // ClassCastException here, before any hook runs.
        WebDocumentNode webDocumentNode = ( WebDocumentNode ) node;

        // Hooks receive a context derived from the node's XML context rather than the wizard's own
        // context.
        JDevXmlContext xmlContext =  IdeHelper.getXmlContext( webDocumentNode, getContext() );
        // Call the extension callbacks

        List<WebDocumentWizardNewFilePanelExtension> webDocumentWizardNewFilePanelExtensions =
          ( List<WebDocumentWizardNewFilePanelExtension> ) getNamespace().get(
            "NewJspTraversablePanel.NEW_FILE_PANEL_EXTENSION_KEY" );

        // The extension list is optional; without it, only the superclass processing runs.
        if ( webDocumentWizardNewFilePanelExtensions != null )
        {
          // All hooks share one context, with the new node set on it.
          Context context = xmlContext.createContext();
          context.setNode( node );
          for ( int i = 0; i < webDocumentWizardNewFilePanelExtensions.size(); i++ )
          {
            // Each hook runs in its own try block, so a failing extension is logged with its class
            // name and the remaining hooks and the superclass step still run.
            try
            {
              webDocumentWizardNewFilePanelExtensions.get( i ).postNodeCreationHook(
                context, webDocumentNode );
            } catch ( Throwable throwable )
            {
              Debug
                .getLogger().log( Level.SEVERE, "Error calling postNodeCreationHook for " +
                                  webDocumentWizardNewFilePanelExtensions.get( i ).
                                  getClass().getName(), throwable );
            }
          }
        }


        // Runs after all extension hooks, so the superclass processing sees any changes they made
        // to the node.
        super.postProcessNode( node );
      }
                
    }
}
